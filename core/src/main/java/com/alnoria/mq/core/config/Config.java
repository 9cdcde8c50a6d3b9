package com.alnoria.mq.core.config;

/**
 * Describes one broker destination with its connection settings and delivery flags.
 * Implementations decide validity and whether defaults apply.
 */
public interface Config {
	/**
     * 获取brokerUrl
     *
     * @return
     */
    public String getBrokerUrl();

    /**
     * 获取userName
     *
     * @return
     */
    public String getUserName();

    /**
     * 获取password
     *
     * @return
     */
    public String getPassword();

    /**
     * 获取destName
     *
     * @return
     */
    public String getDestName();

    /**
     * 是否是持久消息
     *
     * @return
     */
    public boolean isPersistent();

    /**
     * 是否是事务管理
     *
     * @return
     */
    public boolean isTransaction();

    /**
     *是否需要同步
     * @return
     */
    public boolean isSynchronation();


    /**
     * 是否有效
     *
     * isValid
     *
     * @return
     */
    public boolean validate();

    /**
     * get UniqueKey
     *
     * @return
     */
    public String getUniqueKey();
    
    /**
     * 是否使用默认值
     * @return
     */
    public boolean enableDefault();
}
