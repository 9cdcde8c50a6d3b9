/*
 * Tests how ConfigUtils reads typed values from the shared ConfigLoaderSupport map, and how
 * ProducerConfig validates itself and builds its broker key. The map is static, so values put here
 * remain for later tests in the same JVM; the test.* names keep them separate.
 */
package com.alnoria.mq.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alnoria.mq.core.config.ProducerConfig;
import com.alnoria.mq.core.support.ConfigLoaderSupport;
import com.alnoria.mq.core.utils.Base64Util;
import com.alnoria.mq.core.utils.ConfigUtils;

import org.junit.jupiter.api.Test;

class ConfigTest {

    @Test
    void valuesAreConvertedAndBlankFallsBackToTheDefault() {
        ConfigLoaderSupport.getConfigMap().put("test.size", "12");
        ConfigLoaderSupport.getConfigMap().put("test.on", "true");
        // A value of only whitespace counts as unset, so getValue with a default returns
        // "fallback" just as it does for a key that was never put.
        ConfigLoaderSupport.getConfigMap().put("test.blank", " ");
        assertEquals(12, ConfigUtils.getValue("test.size", Integer.class));
        assertTrue(ConfigUtils.getValue("test.on", Boolean.class));
        assertEquals("12", ConfigUtils.getValue("test.size", String.class));
        assertEquals("fallback", ConfigUtils.getValue("test.blank", "fallback"));
        assertEquals("fallback", ConfigUtils.getValue("test.unset", "fallback"));
    }

    @Test
    void producerConfigRejectsBlankUrlOrDestinationAndAckQueues() {
        assertTrue(config("tcp://localhost:61616", "orders").validate());
        assertFalse(config(" ", "orders").validate());
        assertFalse(config("tcp://localhost:61616", "").validate());
        // Destination names starting with ack. are refused whatever their case, as the ACK.orders
        // line below also shows.
        assertFalse(config("tcp://localhost:61616", "ack.orders").validate());
        assertFalse(config("tcp://localhost:61616", "ACK.orders").validate());
    }

    @Test
    void configsOfOneBrokerShareAKeyAndKeysDecodeToTheirParts() {
        ProducerConfig first = config("tcp://localhost:61616", "orders");
        // The key depends on the broker and not on the destination: orders and payments on port
        // 61616 share one key, while port 61617 gives another.
        assertEquals(first.getUniqueKey(), config("tcp://localhost:61616", "payments").getUniqueKey());
        assertNotEquals(first.getUniqueKey(), config("tcp://localhost:61617", "orders").getUniqueKey());
        assertEquals("tcp://localhost:61616", Base64Util.decode(first.getUniqueKey().split("\\$\\$")[0]));
    }

    /**
     * Fixes the user and password so that only the url and the destination vary between cases.
     */
    static ProducerConfig config(String url, String destName) {
        ProducerConfig config = new ProducerConfig();
        config.setBrokerUrl(url);
        config.setDestName(destName);
        config.setUserName("user");
        config.setPassword("secret");
        return config;
    }
}
