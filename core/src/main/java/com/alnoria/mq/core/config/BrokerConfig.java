/*
 * Shared base for broker configs: it holds the broker URL and credentials, fixes persistent and
 * transactional delivery on and synchronous mode off, and builds a cached identity key. Subclasses
 * supply the destination, validation and default flag.
 */
package com.alnoria.mq.core.config;

import com.alnoria.mq.core.utils.Base64Util;
import org.apache.commons.lang3.StringUtils;

public abstract class BrokerConfig implements Config{
	protected String brokerUrl;
	protected String userName;
	protected String password; 
	private String uniqueKey;
	
	@Override
	public String getBrokerUrl() {
        return brokerUrl;
    }

    public void setBrokerUrl(String brokerUrl) {
        this.brokerUrl = brokerUrl;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

	@Override
	public boolean isPersistent() {
		return true;
	}

	@Override
	public boolean isTransaction() {
		return true;
	}
	
	@Override
	public boolean isSynchronation() {
		return false;
	}
	
    /**
     * Computed on the first call and then cached: if URL, user and password encode to A, B and C,
     * the key is A$$B$$C, and later setter calls do not change it.
     */
    @Override
    public String getUniqueKey(){
        if(StringUtils.isEmpty(uniqueKey)){
            this.uniqueKey= Base64Util.encodeSafe(this.getBrokerUrl()) + "$$" + Base64Util.encodeSafe(this.getUserName()) + "$$" + Base64Util.encodeSafe(this.getPassword());
        }
        return uniqueKey;
    }
}
