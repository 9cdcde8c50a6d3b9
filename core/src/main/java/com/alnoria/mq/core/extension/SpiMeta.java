/*
 * Runtime-retained annotation, applicable to types only, that gives a class an extension name.
 * When the name is not set, it defaults to an empty string.
 */
package com.alnoria.mq.core.extension;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
public @interface SpiMeta {
    /**
     * <p>描述:get extension name</p>
     * @return extension name
     */
    String name() default "";
}
