/*
 * Resolves the "default" LogService extension during class initialization and caches its default
 * and MQ loggers in static fields, which the getters return.
 */
package com.alnoria.mq.core.utils;

import com.alnoria.mq.core.extension.ExtensionLoader;
import com.alnoria.mq.core.log.LogService;

import org.slf4j.Logger;

/**
 * 日志工具类
 */
public class LoggerUtil {

	private static LogService logService = getLogService();

	private static Logger defaultLogger = logService.getDefaultLogger();
	private static Logger mqLogger = logService.getMQLogger();

	/**
	 * 获取日志服务
	 * 
	 * @return LogService
	 */
	public static LogService getLogService() {
		// Assigns the static field too, so a later call replaces any service passed to
		// setLogService.
		logService = ExtensionLoader.getExtensionLoader(LogService.class)
				.getExtension("default");
		if (null == logService) {
			throw new RuntimeException("no default log service");
		}
		return logService;
	}

	/**
	 * 设置日志服务
	 * 
	 * @param logService 日志服务
	 */
	public static void setLogService(LogService logService) {
		// The cached loggers are not refreshed here, so getDefaultLogger and getMQLogger keep
		// returning the earlier service's loggers.
		LoggerUtil.logService = logService;
	}

	/**
	 * 默认日志
	 * 
	 * @return Logger
	 */
	public static Logger getDefaultLogger() {
		return defaultLogger;
	}

	/**
	 * MQ运行日志
	 * 
	 * @return Logger
	 */
	public static Logger getMQLogger() {
		return mqLogger;
	}

}
