package com.alnoria.mq.core.extension;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention lets the values be read by reflection on the extension class. If nothing is
 * set, sequence is 20 and retry is true.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
public @interface Activation {
    /**
     * <p>描述:get extension activate order</p>
     * @return activate order
     */
    int sequence() default 20;

    /**
     * <p>描述:get extension activate key</p>
     * @return param key
     */
    String[] key() default {""};

    /**
     * <p>描述:if extension can retry</p>
     * @return true if retry, false if not
     */
    boolean retry() default true;
}
