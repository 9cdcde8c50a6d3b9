/*
 * Hands out a single IClient, fetched once from DefaultInjectContext when the class is
 * initialized.
 */
package com.alnoria.mq.core.common;

import com.alnoria.mq.core.enums.MqConfigSupportEnum;
import com.alnoria.mq.core.guice.DefaultInjectContext;
import com.alnoria.mq.core.utils.ConfigUtils;

public class ClientFactory {
	private final static IClient LOCALCLIENT = DefaultInjectContext.getInstance(IClient.class);
	
	public static IClient getDefalutClient(){
		MqConfigSupportEnum.InvokeTyper invokeTyper = MqConfigSupportEnum.getInvokeTyper(ConfigUtils.getValue(MqConfigSupportEnum.mq_client_invoke_type.val()));
		// Only a default branch exists, so any invoke type returns that same client.
		switch (invokeTyper) {
		default:
			return LOCALCLIENT;
		}
	}
}
