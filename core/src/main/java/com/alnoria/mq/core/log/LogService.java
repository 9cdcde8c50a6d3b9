/*
 * Extension point for obtaining named SLF4J loggers; its SPI scope is declared singleton.
 */
package com.alnoria.mq.core.log;

import com.alnoria.mq.core.extension.Scope;
import com.alnoria.mq.core.extension.Spi;

import org.slf4j.Logger;

@Spi(scope = Scope.SINGLETON)
public interface LogService {
    Logger getLogger(String loggerName);
    Logger getMQLogger();
    Logger getDefaultLogger();
}
