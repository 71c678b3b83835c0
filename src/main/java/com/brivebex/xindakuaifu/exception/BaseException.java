package com.brivebex.xindakuaifu.exception;

import java.util.Vector;

/**
 * 扩展的异常类。
 * 
 */
public class BaseException extends Exception {

    /** 异常信息列表。 */
    private final Vector messages = new Vector();

    /** 内部异常。 */
    private Exception cause;

    /**
     * 创建异常对象。
     * 
     * @param e 内部异常。
     * @param message 异常信息。
     */
    public BaseException(BaseException e, String message) {
        this(message);

        // 对外部异常重新抛出时，保持异常信息和内部异常的实例
        this.messages.addAll(e.messages);

        // Here cause is always still null. A size of 2 means e held one message, so e itself
        // becomes the cause. Otherwise e's own cause is carried over.
        if (this.cause == null && this.messages.size() == 2) {
            this.cause = e;
        } else {
            this.cause = e.cause;
        }
    }

    /**
     * 创建异常对象。
     * 
     * @param e 内部异常。
     * @param message 异常信息。
     */
    public BaseException(Exception e, String message) {
        this(message);
        this.cause = e;
    }

    /**
     * 创建异常对象。
     * 
     * @param message 异常信息。
     */
    public BaseException(String message) {
        this.messages.add(message);
    }

    /**
     * 返回异常信息。
     * 
     * @see java.lang.Throwable#getMessage()
     */
    @Override
    public String getMessage() {
        // This is always this exception's own constructor message, because that message is added
        // before any inherited ones.
        return (String) this.messages.firstElement();
    }

    /**
     * 输出异常栈调试信息。 <br />
     * 若有内部异常，则输出至内部异常栈；否则直接输出异常栈。
     * 
     * @see java.lang.Throwable#printStackTrace()
     */
    @Override
    public void printStackTrace() {
        if (this.cause == null) {
            super.printStackTrace();
        } else {
            this.cause.printStackTrace();
        }
    }
}
