package com.brivebex.xindakuaifu.exception;

/**
 * 扩展的异常类。
 * 
 */
public final class WrappedException extends BaseException {

    /**
     * 创建异常对象。
     * 
     * @param e 内部异常。
     * @param message 异常信息。
     */
    public WrappedException(Exception e, String message) {
        // With e, printStackTrace prints e's stack. Without it, this exception's own stack is
        // printed.
        super(e, message);
    }

    /**
     * 创建异常对象。
     * 
     * @param message 异常信息。
     */
    public WrappedException(String message) {
        super(message);
    }

}
