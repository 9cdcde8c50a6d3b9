/*
 * Lazily looks up the RecordDAO and MessageDAO bound under the "Default" plus simple-name
 * qualifiers and caches them in static fields. Both getters are synchronized, so concurrent first
 * calls resolve each only once.
 */
package com.alnoria.mq.support.utils;

import com.alnoria.mq.core.guice.DefaultInjectContext;
import com.alnoria.mq.db.dao.MessageDAO;
import com.alnoria.mq.db.dao.RecordDAO;

public
class DefaultExtensionUtils {

	static RecordDAO recordDao;

	static MessageDAO messageDAO;

	/**
	 * 默认获取操作日志的DAO
	 * @return 操作日志的DAO
	 */
	public synchronized static RecordDAO getRecordDAO() {
		
		// A null lookup result leaves the field null, so the next call asks again.
		if(null==recordDao) {
			recordDao = DefaultInjectContext.getInstance(RecordDAO.class,"Default"+RecordDAO.class.getSimpleName());
		}
		return recordDao;
	}

	/**
	 *  默认获取消息的DAO
	 * @return 消息的DAO
	 */
	public synchronized static MessageDAO getMessageDao() {
		
		if(null==messageDAO) {
			messageDAO = DefaultInjectContext.getInstance(MessageDAO.class,"Default"+MessageDAO.class.getSimpleName());
		}
		return messageDAO;
	}
}
