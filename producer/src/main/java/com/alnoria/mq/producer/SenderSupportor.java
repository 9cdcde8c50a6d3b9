/*
 * Contract for sending a message given as a map of string keys to string values.
 */
package com.alnoria.mq.producer;

import java.util.Map;

public interface SenderSupportor {

    void sendMessage(Map<String, String> map) throws Exception;

}
