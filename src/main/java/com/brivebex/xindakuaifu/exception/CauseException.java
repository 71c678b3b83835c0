package com.brivebex.xindakuaifu.exception;

/**
 * 内置异常类。
 * 
 */
public final class CauseException extends BaseException {

    /**
     * 创建异常对象。
     * 
     * @param e 内部异常。
     * @param message 异常信息。
     */
    public CauseException(Exception e, String message) {
        // Stores e as the cause, so printStackTrace prints e's stack trace instead.
        super(e, message);
    }

}
