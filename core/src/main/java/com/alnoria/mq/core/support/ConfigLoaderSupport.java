package com.alnoria.mq.core.support;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The shared map of string settings that ConfigUtils reads.
 */
public class ConfigLoaderSupport {

    private static final Map<String, String> CONFIG_MAP = new ConcurrentHashMap<String, String>();

    public static Map<String, String> getConfigMap() {
        return CONFIG_MAP;
    }

    /**
     * Null when the key is not set.
     */
    public static String getProperty(String key) {
        return CONFIG_MAP.get(key);
    }
}
