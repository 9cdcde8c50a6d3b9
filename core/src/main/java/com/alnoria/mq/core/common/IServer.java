package com.alnoria.mq.core.common;

import com.alnoria.mq.core.serializable.Serializer;

/**
 * mq框架项目——RPC服务端父类
 * 
 */
public interface IServer {
	/**
	 * 启动服务器
	 * @throws Exception 
	 */
	void start(int port,Serializer serializable) throws Exception;
	
	/**
	 * 销毁服务器
	 * @throws Exception 
	 */
	void destroy() throws Exception;
}
