/*
 * Serializable response carrying a group, an optional error, a result object and an extension map.
 * Most setters return this for chaining, and two factories build stock replies whose result is a
 * Status code string.
 */
package com.alnoria.mq.core.entity;

import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.Map;

/**
 * mq框架项目——响应实体类
 * 
 */
public class MQResponse implements Serializable{
	private static final long serialVersionUID = 1L;
	private String group;
	private Throwable error;
	private Object result;
	private Map<String,Object> extendInfoOfMap=Maps.newHashMap();

	/**
	 * Failure here depends only on error being non-null, not on the result code.
	 */
	public boolean isError() {
		return error != null;
	}

	public String getGroup() {
		return group;
	}

	public MQResponse setGroup(String group) {
		this.group = group;return this;
	}

	public Throwable getError() {
		return error;
	}

	public MQResponse setError(Throwable error) {
		this.error = error;return this;
	}

	public Object getResult() {
		return result;
	}

	/**
	 * Unlike the other setters this returns nothing, so a chain must end before it.
	 */
	public void setResult(Object result) {
		this.result = result;
	}

	public Map<String, Object> getExtendInfoOfMap() {
		return extendInfoOfMap;
	}

	public MQResponse setExtendInfoOfMap(Map<String, Object> extendInfoOfMap) {
		this.extendInfoOfMap = extendInfoOfMap;return this;
	}
	
	@Override
	public String toString() {
		return "MQResponse [group=" + group + ", error=" + error + ", result=" + result + ", extendInfoOfMap="+extendInfoOfMap+"]";
	}
	
	/**
	 * 默认返回对象
	 * @return
	 */
	public static MQResponse getDefaultResponse(){
		MQResponse response=new MQResponse();
		response.setResult(Status.OK.getCode());
		return response;
	}
	
	/**
	 * 默认异常返回对象
	 * @return
	 */
	public static MQResponse getDefaultErrorResponse(){
		// Marks failure only with the result code E1; error stays null, so isError() returns false
		// for this response.
		MQResponse response=new MQResponse();
		response.setResult(Status.ERROR.getCode());
		return response;
	}
	
	/**
	 * 状态枚举相应
	 *
	 */
	public enum Status{
		/**成功*/
		OK("S0"),
		/**失败*/
		ERROR("E1");
		private String code;
		Status(String code){
			this.code=code;
		}
		public String getCode() {
			return code;
		}
	}
}
