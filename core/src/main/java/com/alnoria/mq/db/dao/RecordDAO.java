package com.alnoria.mq.db.dao;

import com.alnoria.mq.core.entity.Record;

/**
 * Record store: the ids of messages already taken.
 */
public interface RecordDAO {

    Record selectRecord(Record record);

    int addRecord(Record record);

    int updateRecord(Record record);

    Record selectRecordByMsgId(String messageId);
}
