/*
 * Message record holding an id, a message id, a timestamp value and a destination name, built
 * either through setters after the no-argument constructor or through the nested Builder. Each
 * Builder method sets one field and returns the builder, and build copies its current values into
 * a new Record, so changing the builder afterwards does not affect records already built.
 */
package com.alnoria.mq.core.entity;

/**
 * mq框架项目— 消息记录
 * 
 */
public class Record {
    private Long id;
    private String messageId;
    private Long timetamps;
    private String destName;

    public Record() {

    }

    /**
     * Takes every field from the builder as it is; fields never set on it stay null, since nothing
     * is checked.
     */
    public Record(Builder builder) {
        this.id = builder.id;
        this.timetamps = builder.timetamps;
        this.destName = builder.destName;
        this.messageId = builder.messageId;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * A builder can be reused: each build call yields a separate Record holding the values set so
     * far.
     */
    public static class Builder {
        private Long id;
        private String messageId;
        private Long timetamps;
        private String destName;

        public Builder id(Long id) {
            this.id = id;
            return this;
        }

        public Builder messageId(String messageId) {
            this.messageId = messageId;
            return this;
        }

        public Builder timetamps(Long timetamps) {
            this.timetamps = timetamps;
            return this;
        }

        public Builder destName(String destName) {
            this.destName = destName;
            return this;
        }

        public Record build() {
            return new Record(this);
        }

    }

    public String getDestName() {
        return destName;
    }

    public void setDestName(String destName) {
        this.destName = destName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTimetamps() {
        return timetamps;
    }

    public void setTimetamps(Long timetamps) {
        this.timetamps = timetamps;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    @Override
    public String toString() {
        return "Record [id=" + id + ", messageId=" + messageId + ", timetamps=" + timetamps + ", destName=" + destName + "]";
    }

}
