/*
 * Wraps commons-codec Base64 with UTF-8 string conversion in both directions; each method logs any
 * failure through LoggerUtil and returns its input unchanged instead of throwing.
 */
package com.alnoria.mq.core.utils;

import java.io.UnsupportedEncodingException;

import org.apache.commons.codec.binary.Base64;

/**
 * Base64 编码解码工具类 编码后的字节流均为ASCII字符
 */
public class Base64Util {
	public static final String ENCODING = "UTF-8";

	// 接收字符串 编码
	public static String encode(String src) {
		try {
			byte[] b = Base64.encodeBase64(src.getBytes(ENCODING));
			return new String(b, ENCODING);
		} catch (UnsupportedEncodingException e) {
			LoggerUtil.getMQLogger().error("", e);
		}
		return src;
	}
	
	// 接收字符串 分块编码
	public static String encodeSafe(String src) {
		try {
			// The true flag splits the output into 76-character lines ending in CRLF, so long
			// input encodes differently than with encode.
			byte[] b = Base64.encodeBase64(src.getBytes(ENCODING), true);
			return new String(b, ENCODING);
		} catch (Exception e) {
			LoggerUtil.getMQLogger().error("", e);
		}
		return src;
	}
	// 接收字符串 解码
	public static String decode(String src) {
		try {
			byte[] b = Base64.decodeBase64(src.getBytes(ENCODING));
			return new String(b, ENCODING);
		} catch (Exception e) {
			LoggerUtil.getMQLogger().error("", e);
		}
		return src;
	}
}
