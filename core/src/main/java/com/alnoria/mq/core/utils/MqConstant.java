package com.alnoria.mq.core.utils;

/**
 * mq框架项目——常量
 */
public class MqConstant {

    /**
     * Extension names: getN() is the name a caller's own extension registers under, getDN() the
     * name of the shipped default one.
     */
    public enum SpiName {
        MessageHandler("MessageHandler", "DefaultMessageHandler"),
        MessageService("MessageService", "DefaultMessageService"),
        RecordService("RecordService", "DefaultRecordService");

        private final String n;
        private final String dn;

        SpiName(String n, String dn) {
            this.n = n;
            this.dn = dn;
        }

        public String getN() {
            return n;
        }

        public String getDN() {
            return dn;
        }
    }
}
