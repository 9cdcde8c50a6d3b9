/*
 * Enumerates three executor kinds, one of them database-backed.
 */
package com.alnoria.mq.core.executor;

public enum ExeutorType {

    SPRING,
    REGISTER,
    DB // 数据库
}
