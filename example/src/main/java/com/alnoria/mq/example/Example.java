package com.alnoria.mq.example;

import com.alnoria.mq.consumer.support.ProxyConsumer;
import com.alnoria.mq.core.common.ClientFactory;
import com.alnoria.mq.core.common.IClient;
import com.alnoria.mq.core.config.Config;
import com.alnoria.mq.core.config.ProducerConfig;
import com.alnoria.mq.core.entity.MQRequest;

import java.util.List;
import java.util.Map;

import org.apache.activemq.broker.BrokerService;

/**
 * Starts a broker on this machine, a consumer on one queue, sends two messages to it and prints the
 * responses; DefaultMessageHandler logs what arrives.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        String brokerUrl = "tcp://localhost:" + System.getProperty("mq.broker.port", "61616");
        BrokerService broker = new BrokerService();
        broker.setPersistent(false);
        broker.setUseJmx(false);
        // The consumer's own shutdown hook closes its connection, so the broker must outlive it.
        broker.setUseShutdownHook(false);
        broker.addConnector(brokerUrl);
        broker.start();

        ProducerConfig config = new ProducerConfig();
        config.setBrokerUrl(brokerUrl);
        config.setUserName("");
        config.setPassword("");
        config.setDestName("example.orders");
        List<Config> configs = List.of(config);

        ProxyConsumer.getInstance().initConfigs(configs);
        IClient client = ClientFactory.getDefalutClient();
        client.initConfigs(configs);
        for (String orderId : List.of("A-1", "A-2")) {
            System.out.println(client.send(MQRequest.buildMQReqeust(Map.of("orderId", orderId), "example.orders", Map.of("source", "example"))));
        }

        Thread.sleep(2000);
        System.exit(0);
    }
}
