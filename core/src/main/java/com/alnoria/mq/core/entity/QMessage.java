/*
 * Data holder for one stored message: an id, the messageId string, serialized content and
 * extension content, status, retry count, destination and its type, and a timetamps value. It is
 * built through the nested Builder or filled with setters after the no-argument constructor. Every
 * field has a boxed type, so any field left unset is null.
 */
package com.alnoria.mq.core.entity;

import java.io.Serializable;

/**
 * mq框架项目— 消息
 * 
 */
public class QMessage implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Null until assigned; neither the builder calls nor the setters in the tests set it.
     */
    private Long id;
    private String messageId;
    private String messageContent;
    private String extMsgContent;
    /**
     * Holds a MessageStatus integer; the tests compare it with getStatus() values such as READY
     * and ERROR.
     */
    private Integer status;
    /**
     * Boxed, so reading it into an int while it is unset throws NullPointerException.
     */
    private Integer retry;
    private String destination;
    private Integer destType;
    /**
     * Milliseconds since the epoch in the tests, which put messages before or after a resend
     * cutoff by subtracting minutes from System.currentTimeMillis().
     */
    private Long timetamps;

    public QMessage() {

    }

    /**
     * Copies each builder field as it is, without checks; later changes to the builder don't reach
     * a message already built.
     */
    public QMessage(Builder builder) {
        this.id = builder.id;
        this.messageId = builder.messageId;
        this.messageContent = builder.messageContent;
        this.extMsgContent = builder.extMsgContent;
        this.status = builder.status;
        this.retry = builder.retry;
        this.destination = builder.destination;
        this.destType = builder.destType;
        this.timetamps = builder.timetamps;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each setter returns the same builder for chaining. Each build() gives a new message holding
     * the builder's current values.
     */
    public static class Builder {
        private Long id;
        private String messageId;
        private String messageContent;
        private String extMsgContent;
        private Integer status;
        private Integer retry;
        private String destination;
        private Integer destType;
        private Long timetamps;

        public Builder id(Long id) {
            this.id = id;
            return this;
        }

        public Builder messageId(String messageId) {
            this.messageId = messageId;
            return this;
        }

        public Builder messageContent(String messageContent) {
            this.messageContent = messageContent;
            return this;
        }

        public Builder extMsgContent(String extMsgContent) {
            this.extMsgContent = extMsgContent;
            return this;
        }

        public Builder status(Integer status) {
            this.status = status;
            return this;
        }

        public Builder retry(Integer retry) {
            this.retry = retry;
            return this;
        }

        public Builder destination(String destination) {
            this.destination = destination;
            return this;
        }

        public Builder destType(Integer destType) {
            this.destType = destType;
            return this;
        }

        public Builder timetamps(Long timetamps) {
            this.timetamps = timetamps;
            return this;
        }

        public QMessage build() {
            return new QMessage(this);
        }
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public String getExtMsgContent() {
        return extMsgContent;
    }

    public void setExtMsgContent(String extMsgContent) {
        this.extMsgContent = extMsgContent;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getRetry() {
        return retry;
    }

    public void setRetry(Integer retry) {
        this.retry = retry;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public Integer getDestType() {
        return destType;
    }

    public void setDestType(Integer destType) {
        this.destType = destType;
    }

    public Long getTimetamps() {
        return timetamps;
    }

    public void setTimetamps(Long timetamps) {
        this.timetamps = timetamps;
    }

    @Override
    public String toString() {
        // Prints every field, including the full contents, which can make the line long.
        return "QMessage [id=" + id + ", messageId=" + messageId + ", messageContent=" + messageContent + ", extMsgContent=" + extMsgContent + ", status=" + status + ", retry=" + retry + ", destination=" + destination + ", destType=" + destType + ", timetamps=" + timetamps + "]";
    }
}
