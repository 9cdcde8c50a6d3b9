/*
 * Contract for a client configured with servers, a serializer and a timeout, or with a list of
 * Config objects, whose send maps an MQRequest to an MQResponse.
 */
package com.alnoria.mq.core.common;

import com.alnoria.mq.core.config.Config;
import com.alnoria.mq.core.entity.MQRequest;
import com.alnoria.mq.core.entity.MQResponse;
import com.alnoria.mq.core.serializable.Serializer;

import java.util.List;

/**
 * mq框架项目——RPC客户端父类
 * 
 */
public interface IClient {
	/**
	 * 初始化客户端配置
	 * @param servers
	 * @param serializable
	 * @param timeout
	 */
	public void init(String servers,Serializer serializable,long timeout);
	
	public MQResponse send(MQRequest request);
	
	public void initConfigs(List<Config> configs);
}
