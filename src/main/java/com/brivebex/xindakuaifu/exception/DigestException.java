package com.brivebex.xindakuaifu.exception;

/**
 * 摘要算法异常类。
 * 
 */
public final class DigestException extends BaseException {

    /**
     * 创建异常对象。
     * 
     * @param message 异常信息。
     */
    public DigestException(String message) {
        // Carries a message only and has no cause, so its own stack trace is printed.
        super(message);
    }

}
