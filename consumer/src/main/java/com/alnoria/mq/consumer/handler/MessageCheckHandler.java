package com.alnoria.mq.consumer.handler;

import com.fasterxml.jackson.core.type.TypeReference;
import com.google.inject.Singleton;
import com.alnoria.mq.consumer.CheckHandler;
import com.alnoria.mq.core.entity.Record;
import com.alnoria.mq.core.exception.BusinessException;
import com.alnoria.mq.core.exception.PersistenceException;
import com.alnoria.mq.core.extension.ExtensionLoaderUtils;
import com.alnoria.mq.core.serializable.Serializer;
import com.alnoria.mq.core.utils.LoggerUtil;
import com.alnoria.mq.core.utils.MqConstant;
import com.alnoria.mq.db.service.RecordService;
import com.alnoria.mq.handler.MessageHandler;

import java.util.Map;

/**
 * 消息检查者
 */
@Singleton
public class MessageCheckHandler implements CheckHandler {

    /**
     * Both fields are built when the handler is constructed, so the record service extension must
     * be loadable by then.
     */
    private final RecordService recordService = ExtensionLoaderUtils.getExtensionSingleInstance(RecordService.class, MqConstant.SpiName.RecordService.getN(), MqConstant.SpiName.RecordService.getDN());
    final Serializer serializer = Serializer.SerializeEnum.match("JSON", null).serializer;

    /**
     * 记录和监听处理者
     * @param messageHandler 监听处理者
     * @param message 消息
     * @throws PersistenceException 记录异常
     * @throws BusinessException 处理者异常
     */
    @Override
    public void checkMessage(MessageHandler messageHandler, Map<String, String> message, String destName) throws PersistenceException, BusinessException {
        //原始数据 和 扩展数据
        String messageContent = message.get("_mq_msg_data");
        String extMsgContent = message.get("_mq_msg_extendInfoOfMap");
        String messageId = message.get("messageId");
        String timeStr = message.get("timeStamp");
        // The record is added after the handler returns, so a later message with the same messageId
        // is discarded, and one whose handling threw is handled again.
        Record record = this.recordService.selectRecord(messageId);
        if (record == null) {
            // Long.valueOf throws NumberFormatException when timeStamp is missing or not numeric,
            // and the message is then neither recorded nor handled.
            record = Record.builder().messageId(messageId).timetamps(Long.valueOf(timeStr)).destName(destName).build();
            messageHandler.handleMessage(messageContent, serializer, serializer.deserializeAsObject(extMsgContent,new TypeReference<Map<String, Object>>() {
            }));
            this.recordService.addRecord(record);
        } else {
            LoggerUtil.getMQLogger().warn("this message is repeat message,discard it...");
        }
    }
}
