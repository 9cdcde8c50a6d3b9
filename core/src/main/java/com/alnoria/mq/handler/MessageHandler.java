/*
 * Declares, as an @Spi extension point, the business step that receives each message's content
 * together with the serializer that reads it and the extra information as a map.
 */
package com.alnoria.mq.handler;

import com.alnoria.mq.core.exception.BusinessException;
import com.alnoria.mq.core.extension.Spi;
import com.alnoria.mq.core.serializable.Serializer;

import java.util.Map;

/**
 * 消息监听处理器, the business side of a consumer.
 */
@Spi
public interface MessageHandler {

    void handleMessage(String content, Serializer serializer, Map<String, Object> extendInfoOfMap) throws BusinessException;

    void initialize(Map<String, Object> initConfigs);
}
