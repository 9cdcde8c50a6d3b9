package com.alnoria.mq.core.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Bean to string-map conversion, in the form that commons BeanUtils.populate reads back.
 */
public class BeanUtils {

    public static Map<String, String> toStringMap(Object bean) {
        return toStringMap(bean, "");
    }

    /**
     * Every readable property but class, as a string under the prefixed name; nulls are left out,
     * and a null bean gives an empty map.
     */
    public static Map<String, String> toStringMap(Object bean, String prefix) {
        Map<String, String> result = new HashMap<String, String>();
        if (bean == null) {
            return result;
        }
        try {
            for (Map.Entry<String, String> entry : org.apache.commons.beanutils.BeanUtils.describe(bean).entrySet()) {
                if (!"class".equals(entry.getKey()) && entry.getValue() != null) {
                    result.put(prefix + entry.getKey(), entry.getValue());
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot read the properties of " + bean, e);
        }
        return result;
    }
}
