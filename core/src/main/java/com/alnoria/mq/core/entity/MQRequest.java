/*
 * Serializable request holding a group, the business object serialized to a string, and an
 * extension map. Both static builders fill all three fields and differ only in whether the caller
 * passes the Serializer or the default one from Serializer.SerializeEnum is used.
 */
package com.alnoria.mq.core.entity;

import com.google.common.collect.Maps;
import com.alnoria.mq.core.serializable.Serializer;

import java.io.Serializable;
import java.util.Map;

/**
 * mq框架项目	——请求实体类
 * 
 */
public class MQRequest implements Serializable{
	private static final long serialVersionUID = 1L;

	/**组编号*/
	private String group;
	
	/**JSON格式的内容*/
	private String jsonContent;
	
	/**扩展信息*/
	private Map<String,Object> extendInfoOfMap=Maps.newHashMap();
	
	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public String getJsonContent() {
		return jsonContent;
	}

	public void setJsonContent(String jsonContent) {
		this.jsonContent = jsonContent;
	}
	
	public Map<String, Object> getExtendInfoOfMap() {
		return extendInfoOfMap;
	}

	public void setExtendInfoOfMap(Map<String, Object> extendInfoOfMap) {
		this.extendInfoOfMap = extendInfoOfMap;
	}

	@Override
	public String toString() {
		return "MQRequest [group=" + group + ", jsonContent=" + jsonContent + ", extendInfoOfMap="+extendInfoOfMap+"]";
	}
	
	public static MQRequest buildMQReqeust(Serializer serializer,Object businessObj,String group,Map<String,Object> extendInfoOfMap){
			MQRequest request=new MQRequest();
			request.setGroup(group);
			request.setJsonContent(serializer.serializeAsString(businessObj));
			// Replaces the empty default map with the argument by assignment, so a null argument
			// leaves the field null.
			request.setExtendInfoOfMap(extendInfoOfMap);
			return request;
	}
	
	public static MQRequest buildMQReqeust(Object businessObj,String group,Map<String,Object> extendInfoOfMap){
		MQRequest request=new MQRequest();
		request.setGroup(group);
		// Same steps as the other builder, with the serializer chosen by getDefaultSerializer.
		request.setJsonContent(Serializer.SerializeEnum.getDefaultSerializer().serializeAsString(businessObj));
		request.setExtendInfoOfMap(extendInfoOfMap);
		return request;
	}
}
