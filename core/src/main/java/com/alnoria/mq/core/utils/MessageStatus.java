/*
 * Message lifecycle states, each pairing a numeric status code with a description.
 */
package com.alnoria.mq.core.utils;

//消息状态
public enum MessageStatus {
	READY(0, "就绪状态，待ACK确认是否投递成功 "), ARRIVED_OK(1, "投递成功"),
	CONSUMING(2, "正在消费"), 
	SUCCESS(4, "消费成功，需删除此消息"),
	/**
	 * ERROR is 3 and SUCCESS is 4, so for these two ordinal() differs from getStatus().
	 */
	ERROR(3, "消息投递或消费失败");

	private int status;

	private String description;

	private MessageStatus(int status, String description) {
		this.status = status;
		this.description = description;
	}

	public int getStatus() {
		return status;
	}

	public String getDescription() {
		return description;
	}
}
