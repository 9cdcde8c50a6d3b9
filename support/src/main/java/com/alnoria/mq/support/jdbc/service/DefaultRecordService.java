/*
 * Exposes record persistence as an SPI-marked RecordService, guarding each call before handing it
 * to the DAO from DefaultExtensionUtils.getRecordDAO(). A null record or a blank messageId is
 * logged and answered with the same sentinels the DAO uses on SQL failure, null for queries and 0
 * for writes, so callers cannot tell the two cases apart.
 */
package com.alnoria.mq.support.jdbc.service;

import com.alnoria.mq.core.entity.Record;
import com.alnoria.mq.core.extension.SpiMeta;
import com.alnoria.mq.core.utils.LoggerUtil;
import com.alnoria.mq.db.service.RecordService;
import com.alnoria.mq.support.utils.DefaultExtensionUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * 默认记录表服务实现
 *
 */
@SpiMeta()
public class DefaultRecordService implements RecordService {

    /**
     * 查询t_record
     *
     * @param record
     * @return
     */
    @Override
    public Record selectRecord(Record record) {
        if (record == null) {
            LoggerUtil.getMQLogger().error("query params is empty.");
            return null;
        }
        return DefaultExtensionUtils.getRecordDAO().selectRecord(record);
    }

    @Override
    public int addRecord(Record record) {
        if (record == null) {
            LoggerUtil.getMQLogger().error("add params is empty.");
            return 0;
        }
        return DefaultExtensionUtils.getRecordDAO().addRecord(record);
    }

    @Override
    public int updateRecord(Record record) {
        if (record == null) {
            LoggerUtil.getMQLogger().error("update params is empty.");
            return 0;
        }
        return DefaultExtensionUtils.getRecordDAO().updateRecord(record);
    }

    @Override
    public Record selectRecord(String messageId) {
        // StringUtils.isBlank treats null, empty and whitespace-only ids alike, so an id of a
        // single space is rejected too.
        if (StringUtils.isBlank(messageId)) {
            LoggerUtil.getMQLogger().error("query params is empty.");
            return null;
        }
        return DefaultExtensionUtils.getRecordDAO().selectRecordByMsgId(messageId);
    }
}
