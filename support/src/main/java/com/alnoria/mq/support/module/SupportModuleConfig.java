/*
 * Registers Guice bindings that map RecordDAO and MessageDAO, each qualified by the name "Default"
 * plus the interface's simple name, to DefaultRecordDao and MessageDaoImpl, with the empty
 * doBefore and doAfter hooks run around them.
 */
package com.alnoria.mq.support.module;

import com.google.inject.Binder;
import com.google.inject.name.Names;
import com.alnoria.mq.core.module.ModuleConfig;
import com.alnoria.mq.db.dao.MessageDAO;
import com.alnoria.mq.db.dao.RecordDAO;
import com.alnoria.mq.support.jdb.dao.DefaultRecordDao;
import com.alnoria.mq.support.jdb.dao.MessageDaoImpl;

public
class SupportModuleConfig implements ModuleConfig {

	public void configure(Binder binder) {
		doBefore(binder);
		// DefaultExtensionUtils looks up the same "Default" plus simple-name string, so the two
		// must stay in step.
		binder.bind(RecordDAO.class).annotatedWith(Names.named("Default"+RecordDAO.class.getSimpleName())).to(DefaultRecordDao.class);
		binder.bind(MessageDAO.class).annotatedWith(Names.named("Default"+MessageDAO.class.getSimpleName())).to(MessageDaoImpl.class);
		doAfter(binder);
	}
	
	public void doBefore(Binder binder) {}
	
	public void doAfter(Binder binder) {}
}
