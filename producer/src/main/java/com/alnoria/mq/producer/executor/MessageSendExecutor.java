/*
 * Turns an MQRequest into a string map and passes it to MessageSenderSupportor, reporting the
 * outcome as an MQResponse instead of throwing. It is a Guice singleton whose supportor is
 * injected, and initialize forwards the configs to that supportor.
 */
package com.alnoria.mq.producer.executor;

import com.google.common.collect.Maps;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.alnoria.mq.annotation.MQ;
import com.alnoria.mq.core.config.Config;
import com.alnoria.mq.core.entity.MQRequest;
import com.alnoria.mq.core.entity.MQResponse;
import com.alnoria.mq.core.executor.MessageLauncher;
import com.alnoria.mq.core.serializable.Serializer;
import com.alnoria.mq.core.utils.LoggerUtil;
import com.alnoria.mq.producer.MessageSenderSupportor;

import java.util.List;
import java.util.Map;

@Singleton
public class MessageSendExecutor implements MessageLauncher {

    /**
     * Serializer chosen by the "JSON" name, used to turn the extension map into a string.
     */
    final Serializer serializer = Serializer.SerializeEnum.match("JSON", null).serializer;

    @Inject
    MessageSenderSupportor messageSenderSupportor;

    /**
     * 消息发送控制
     */
    @MQ
    public MQResponse sendMQ(MQRequest mqrequest) {
        // Only content, group and the serialized extension info go into the map; no message id or
        // timestamp is set here.
        Map<String, String> map = Maps.newHashMap();

        map.put("_mq_msg_data", mqrequest.getJsonContent());
        map.put("_mq_msg_messageGroup", mqrequest.getGroup());
        map.put("_mq_msg_extendInfoOfMap", serializer.serializeAsString(mqrequest.getExtendInfoOfMap()));

        try {
            messageSenderSupportor.sendMessage(map);
        } catch (Exception e) {
            // Any exception becomes an error response that carries the request's group, its
            // extension info and the exception.
            LoggerUtil.getMQLogger().error("消息发送失败", e);
            return MQResponse
                    .getDefaultErrorResponse()
                    .setGroup(mqrequest.getGroup())
                    .setExtendInfoOfMap(mqrequest.getExtendInfoOfMap())
                    .setError(e);
        }

        // The success response echoes the request's group and extension info.
        return MQResponse
                .getDefaultResponse()
                .setGroup(mqrequest.getGroup())
                .setExtendInfoOfMap(mqrequest.getExtendInfoOfMap());
    }


    public void initialize(List<Config> configs) {
        messageSenderSupportor.initialize(configs);
    }

}
