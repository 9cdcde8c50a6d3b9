/*
 * Runs the t_record SQL from MsgConst.SQLConfig through the static DBUtils helpers, turning each
 * Record into a positional argument array. Every method catches SQLException, logs the SQL with
 * its input, and returns a sentinel instead of throwing: null for lookups, 0 for writes. The
 * writes return 1 whenever no SQLException occurs, without looking at how many rows were affected.
 * DefaultRecordService reaches this class through DefaultExtensionUtils.getRecordDAO() and rejects
 * null input before calling it.
 */
package com.alnoria.mq.support.jdb.dao;

import com.google.inject.Singleton;
import com.alnoria.mq.core.entity.Record;
import com.alnoria.mq.core.jdbc.support.DBUtils;
import com.alnoria.mq.core.utils.LoggerUtil;
import com.alnoria.mq.db.dao.RecordDAO;
import com.alnoria.mq.support.constant.MsgConst.SQLConfig;

import java.sql.SQLException;

/**
 * 默认记录操作实现
 *
 */
@Singleton
public class DefaultRecordDao implements RecordDAO {


    /**
     * 查询 t_record记录，出现异常返回NULL
     *
     * @param record
     * @return
     */
    @Override
    public Record selectRecord(Record record) {
        // The record must be non-null; the query matches messageId and destName and needs the
        // stored timetamps to be strictly greater than the record's, so passing 1000 matches a
        // stored 1500 but not a stored 1000.
        try {
            return DBUtils.find(SQLConfig.Record_selectRecord,
                    Record.class, new Object[]{record.getMessageId(), record.getDestName(), record.getTimetamps()});
        } catch (SQLException e) {
            LoggerUtil.getMQLogger().error("find entity exception by selectRecord(Record record),query sql: {} ,of params:{},exception type:{}",
                    SQLConfig.Record_selectRecord, record, e);
            return null;
        }
    }

    /**
     * 插入 t_record 记录，出现异常返回 0
     *
     * @param record
     * @return
     */
    @Override
    public int addRecord(Record record) {
        try {
            DBUtils.save(SQLConfig.Record_addRecord, Record.class,
                    new Object[]{record.getMessageId(), record.getDestName(), record.getTimetamps()});
        } catch (SQLException e) {
            LoggerUtil.getMQLogger().error("save entity exception by addRecord(Record record),insert sql: {} ,of params:{},exception type:{}",
                    SQLConfig.Record_addRecord, record, e);
            return 0;
        }
        return 1;
    }

    /**
     * 更新 t_record 记录，出现异常返回 0
     *
     * @param record
     * @return
     */
    @Override
    public int updateRecord(Record record) {
        try {
            // Arguments follow the SQL's placeholder order: the new timestamp for SET first, then
            // messageId and destName for WHERE.
            DBUtils.update(SQLConfig.Record_updateRecord,
                    new Object[]{record.getTimetamps(), record.getMessageId(), record.getDestName()});
        } catch (SQLException e) {
            LoggerUtil.getMQLogger().error("update entity exception by updateRecord(Record record),update sql: {} ,of params:{},exception type:{}",
                    SQLConfig.Record_updateRecord, record, e);
            return 0;
        }
        return 1;
    }

    /**
     * 查询 t_record记录，出现异常返回 NULL
     *
     * @param messageId
     * @return
     */
    @Override
    public Record selectRecordByMsgId(String messageId) {
        try {
            // Looks up by messageId alone, ignoring destName and timestamp.
            return DBUtils.find(SQLConfig.Record_selectRecordByMsgId,
                    Record.class, new Object[]{messageId});
        } catch (SQLException e) {
            LoggerUtil.getMQLogger().error("find entity exception by selectRecordByMsgId(Record record),query sql: {} ,of params:{},exception type:{}",
                    SQLConfig.Record_selectRecordByMsgId, messageId, e);
            return null;
        }
    }
}
