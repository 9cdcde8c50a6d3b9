/*
 * Returns the MessageSendExecutor held by the injection context, which as a @Singleton is one
 * shared instance per injector.
 */
package com.alnoria.mq.producer.executor;

import com.alnoria.mq.core.guice.DefaultInjectContext;

public class MessageExecutorFactory {

	 public static MessageSendExecutor getExecutor() {
		 return DefaultInjectContext.getInstance(MessageSendExecutor.class);
	 }
	
}
