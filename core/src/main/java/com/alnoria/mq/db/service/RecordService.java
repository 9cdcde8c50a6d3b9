/*
 * Declares the record operations as an @Spi extension point, where a record is looked up either by
 * an example Record or by a message id.
 */
package com.alnoria.mq.db.service;

import com.alnoria.mq.core.entity.Record;
import com.alnoria.mq.core.extension.Spi;

/**
 * 记录表服务
 */
@Spi
public interface RecordService {

    Record selectRecord(Record record);

    int addRecord(Record record);

    int updateRecord(Record record);

    Record selectRecord(String messageId);
}
