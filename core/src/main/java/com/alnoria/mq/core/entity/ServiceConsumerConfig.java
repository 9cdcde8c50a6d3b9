/*
 * Serializable settings describing a service consumer: the service class, a named annotation, the
 * method and parameter types as plain strings, a destination and topic, three Boolean flags, and
 * creation and update timestamps. Nothing here resolves or checks the strings; the class only
 * stores values through getters and setters and lists all of them in toString.
 */
package com.alnoria.mq.core.entity;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * mq框架项目—服务消费者配置
 * 
 */
public class ServiceConsumerConfig implements Serializable{

	/**
	 * Fixed so that serialized instances still match after recompiling, as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 5846721888086104363L;
	private Long id;

    /**
     * Held as a class name string; no loading or lookup happens in this class.
     */
    private String serviceClass;

    private String namedAnnotation;

    private String serviceMethod;

    private String paramsType;

    private String destination;

    /**
     * Defaults to true for a new object; because the field is a Boolean, the setter can also store
     * null, which the getter then returns.
     */
    private Boolean transaction=true;

    /**
     * Defaults to false; like the other flags it can be set to null.
     */
    private Boolean synchronation=false;

    /**
     * Defaults to false, under the same rules as the other two flags.
     */
    private Boolean newSession=false;

    private String topic;

    /**
     * Timestamp values are kept as set; neither is filled in automatically.
     */
    private Timestamp createdTime;

    private Timestamp updatedTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getServiceClass() {
        return serviceClass;
    }

    public void setServiceClass(String serviceClass) {
        this.serviceClass = serviceClass;
    }

    public String getNamedAnnotation() {
        return namedAnnotation;
    }

    public void setNamedAnnotation(String namedAnnotation) {
        this.namedAnnotation = namedAnnotation;
    }

    public String getServiceMethod() {
        return serviceMethod;
    }

    public void setServiceMethod(String serviceMethod) {
        this.serviceMethod = serviceMethod;
    }

    public String getParamsType() {
        return paramsType;
    }

    public void setParamsType(String paramsType) {
        this.paramsType = paramsType;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public Boolean getTransaction() {
        return transaction;
    }

    public void setTransaction(Boolean transaction) {
        this.transaction = transaction;
    }

    public Boolean getSynchronation() {
        return synchronation;
    }

    public void setSynchronation(Boolean synchronation) {
        this.synchronation = synchronation;
    }

    public Boolean getNewSession() {
        return newSession;
    }

    public void setNewSession(Boolean newSession) {
        this.newSession = newSession;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public Timestamp getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(Timestamp createdTime) {
        this.createdTime = createdTime;
    }

    public Timestamp getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(Timestamp updatedTime) {
        this.updatedTime = updatedTime;
    }

	@Override
	public String toString() {
		return "ServiceConsumerConfig [id=" + id + ", serviceClass=" + serviceClass + ", namedAnnotation="
				+ namedAnnotation + ", serviceMethod=" + serviceMethod + ", paramsType=" + paramsType + ", destination="
				+ destination + ", transaction=" + transaction + ", synchronation=" + synchronation + ", newSession="
				+ newSession + ", topic=" + topic + ", createdTime=" + createdTime + ", updatedTime=" + updatedTime
				+ "]";
	}

}
