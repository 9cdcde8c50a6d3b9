/*
 * Pairs the numeric codes 1 to 4 with descriptions of executor, record persistence, message
 * persistence and transaction confirmation failures.
 */
package com.alnoria.mq.core.exception;

public enum ExceptionCode {
    //执行异常
    EXP_1(1, "业务执行器异常"),
    //Record持久化异常
    EXP_2(2, "Record持久化异常"),
    //Message持久化异常
    EXP_3(3, "Message持久化异常"),
    //消息事务确认异常
    EXP_4(4, "消息事务确认异常");

    private int code;
    /**
     * Unlike code, description has no getter and is package-visible.
     */
    String description;

    ExceptionCode(int code, String description) {

        this.code = code;
        this.description = description;
    }

    public int getCode() {

        return code;
    }
}
