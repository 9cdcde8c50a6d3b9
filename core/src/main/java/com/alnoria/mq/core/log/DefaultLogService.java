/*
 * Default LogService extension, registered under the name default, that returns SLF4J loggers by
 * name, with fixed names for the MQ and default loggers.
 */
package com.alnoria.mq.core.log;

import com.alnoria.mq.core.extension.SpiMeta;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SpiMeta(name = "default")
public class DefaultLogService implements LogService {
    @Override public Logger getLogger(String loggerName) {
        return LoggerFactory.getLogger(loggerName);
    }

    @Override public Logger getMQLogger() {
        return getLogger("mq.log");
    }

    @Override public Logger getDefaultLogger() {
        return getLogger("def");
    }
}
