/*
 * Checked exception that carries only a message code; DigestDispatcher throws it for an unknown
 * algorithm type.
 */
package com.brivebex.xindakuaifu.exception;

/**
 * 不支持的类型异常类。
 * 
 */
public final class UnsupportedTypeException extends BaseException {

    /**
     * 创建异常对象。
     * 
     * @param message 异常信息。
     */
    public UnsupportedTypeException(String message) {
        super(message);
    }

}
