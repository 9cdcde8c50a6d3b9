/*
 * Producer settings that add a destination name to the broker config and always allow defaults.
 */
package com.alnoria.mq.core.config;

import org.apache.commons.lang3.StringUtils;

public class ProducerConfig extends BrokerConfig{
	protected String destName;
	
	@Override
	public String getDestName() {
        return destName;
    }

    public void setDestName(String destName) {
        this.destName = destName;
    }
	
    @Override
	public boolean validate() {
		if(StringUtils.isBlank(brokerUrl) || StringUtils.isBlank(destName)||destName.startsWith("ack.") || destName.startsWith("ACK.")){
			return false;
		}
		return true;
	}
    
    @Override
    public boolean enableDefault() {
        return true;
    }
}
