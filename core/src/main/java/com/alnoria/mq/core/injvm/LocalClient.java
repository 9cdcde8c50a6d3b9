/*
 * Runs messaging in the same JVM by passing each request, and the configuration list, straight to
 * a MessageLauncher that Guice injects into the field.
 */
package com.alnoria.mq.core.injvm;

import com.google.inject.Inject;
import com.alnoria.mq.core.common.AbstractClient;
import com.alnoria.mq.core.config.Config;
import com.alnoria.mq.core.entity.MQRequest;
import com.alnoria.mq.core.entity.MQResponse;
import com.alnoria.mq.core.executor.MessageLauncher;

import java.util.List;

public class LocalClient extends AbstractClient {

    @Inject MessageLauncher executor;

    /**
     * The launcher's response is returned as is, with no local checks or changes.
     */
    @Override public MQResponse send(MQRequest request) {

        return executor.sendMQ(request);
    }

    @Override public void initConfigs(List<Config> configs) {

        executor.initialize(configs);
    }

}
