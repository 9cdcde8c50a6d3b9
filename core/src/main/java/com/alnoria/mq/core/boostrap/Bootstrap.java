package com.alnoria.mq.core.boostrap;

/**
 * mq框架项目——启动引导
 * 
 */
public interface Bootstrap {
	/**
	 * 属性设置完成后执行的初始化
	 * @throws Exception
	 */
	public void afterPropertiesSet() throws Exception;
}
