/*
 * Test handler registered under the SpiMeta name MessageHandler. Each call is queued into HANDLED
 * as {content, extend map} before content containing "fail" raises BusinessException, so tests
 * polling the queue also see failed content.
 */
package com.alnoria.mq.consumer;

import com.alnoria.mq.core.exception.BusinessException;
import com.alnoria.mq.core.extension.SpiMeta;
import com.alnoria.mq.core.serializable.Serializer;
import com.alnoria.mq.handler.MessageHandler;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The caller's own handler for the tests: keeps what it is handed, and fails content that asks it
 * to.
 */
@SpiMeta(name = "MessageHandler")
public class RecordingHandler implements MessageHandler {

    /**
     * Static and shared by every test; tests clear it before sending so entries left by earlier
     * tests aren't read as theirs.
     */
    static final BlockingQueue<Object[]> HANDLED = new LinkedBlockingQueue<Object[]>();

    @Override
    public void handleMessage(String content, Serializer serializer, Map<String, Object> extendInfoOfMap) throws BusinessException {
        HANDLED.add(new Object[] { content, extendInfoOfMap });
        if (content.contains("fail")) {
            throw new BusinessException("handler refused " + content);
        }
    }

    @Override
    public void initialize(Map<String, Object> initConfigs) {
    }
}
