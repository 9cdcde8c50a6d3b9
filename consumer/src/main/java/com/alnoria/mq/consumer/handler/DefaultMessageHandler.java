/*
 * A MessageHandler that only logs each message's business content and extension map at info level;
 * it ignores the serializer and needs no setup, so initialize does nothing.
 */
package com.alnoria.mq.consumer.handler;

import com.alnoria.mq.core.exception.BusinessException;
import com.alnoria.mq.core.extension.SpiMeta;
import com.alnoria.mq.core.serializable.Serializer;
import com.alnoria.mq.core.utils.LoggerUtil;
import com.alnoria.mq.handler.MessageHandler;

import java.util.Map;

@SpiMeta
public class DefaultMessageHandler implements MessageHandler{
    /**
     * 监听处理器，处理业务数据和扩展数据
     * @param content 消息
     * @param serializer 序列化数据
     * @param extendInfoOfMap 扩展信息
     * @throws BusinessException
     */
    @Override
    public void handleMessage(String content, Serializer serializer, Map<String, Object> extendInfoOfMap) throws BusinessException {
        // Nothing here throws, so every call returns normally and callers see each message as
        // handled.
        LoggerUtil.getMQLogger().info("business data==>>{},extension data ===>{}",content,extendInfoOfMap);
    }

    /**
     * 初始化监听器
     * @param initConfigs 初始化数据
     */
    @Override
    public void initialize(Map<String, Object> initConfigs) {

    }
}
