package com.brivebex.xindakuaifu.exception;

/**
 * 扩展的异常类。
 * 
 */
public final class ChainedException extends BaseException {

    /**
     * 创建异常对象。
     * 
     * @param e 内部异常。
     * @param message 异常信息。
     */
    public ChainedException(Exception e, String message) {
        super(e, message);
    }

    /**
     * 创建异常对象。
     * 
     * @param e 内部异常。
     * @param message 异常信息。
     */
    public ChainedException(BaseException e, String message) {
        // This overload is chosen only when the argument's static type is BaseException. It then
        // merges that exception's messages and cause.
        super(e, message);
    }

    /**
     * 创建异常对象。
     * 
     * @param message 异常信息。
     */
    public ChainedException(String message) {
        super(message);
    }

}
