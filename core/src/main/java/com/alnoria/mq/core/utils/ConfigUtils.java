/*
 * Reads settings through ConfigLoaderSupport, adding typed conversion and a default for blank
 * values.
 */
package com.alnoria.mq.core.utils;

import com.alnoria.mq.core.support.ConfigLoaderSupport;

/**
 * 配置工具类
 */
public class ConfigUtils {
	
    public static String getValue(String key) {
        return ConfigLoaderSupport.getProperty(key);
     }
    
    @SuppressWarnings("unchecked")
	public static <T> T getValue(String key, Class<T> clazz) {
        // Checks run in order, so Object.class matches Integer first; a missing or non-numeric
        // value makes valueOf throw NumberFormatException.
        if (clazz.isAssignableFrom(Integer.class)) {
            return (T)Integer.valueOf(ConfigLoaderSupport.getProperty(key));
        } else if (clazz.isAssignableFrom(Boolean.class)) {
            // Any value other than "true" ignoring case, including a missing one, gives false.
            return (T)Boolean.valueOf(ConfigLoaderSupport.getProperty(key));
        } else if (clazz.isAssignableFrom(Long.class)) {
            return (T)Long.valueOf(ConfigLoaderSupport.getProperty(key));
        } else if (clazz.isAssignableFrom(String.class)) {
            return (T)ConfigUtils.getValue(key);
        }
        throw new IllegalArgumentException("不支持的转换类型：" + clazz);
    }
    
    public static String getValue(String key, String defaultValue) {
        String result = getValue(key);
        // Null, empty and whitespace-only values such as "  " all return defaultValue.
        if (org.apache.commons.lang3.StringUtils.isBlank(result)) {
            return defaultValue;
        }
        return result;
    }
    

}
