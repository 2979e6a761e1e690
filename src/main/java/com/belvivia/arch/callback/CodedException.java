/*
 * RuntimeException that carries an integer error code and a retry flag; withRetry and withoutRetry
 * set both fields together.
 */
package com.belvivia.arch.callback;

/**
 * 带错误代码的异常类
 */
public class CodedException extends RuntimeException {

    public static final int NETWORK_ERROR = -1;

    public static final int SERVER_ERROR = -3;

    public static final int UNKNOWN_ERROR = -999;

    public static final int TIMEOUT_ERROR = -998;

    public static final int CANCELLED_ERROR = -997;

    private boolean retry;

    /**
     * With only the public constructor, code stays UNKNOWN_ERROR (-999) and retry stays false.
     */
    private int code = UNKNOWN_ERROR;

    public CodedException(String message) {
        super(message);
    }

    /**
     * 构造一个可重试的 {@link CodedException}
     *
     * @return 异常对象
     */
    public static CodedException withRetry(int code, String message) {
        // For example, withRetry(404, msg) gives getCode() 404 and isRetry() true.
        CodedException e = new CodedException(message);
        e.retry = true;
        e.code = code;
        return e;
    }

    /**
     * 构造一个不可重试的 {@link CodedException}
     *
     * @return 异常对象
     */
    public static CodedException withoutRetry(int code, String message) {
        CodedException e = new CodedException(message);
        e.retry = false;
        e.code = code;
        return e;
    }

    public int getCode() {
        return code;
    }

    public boolean isRetry() {
        return retry;
    }

}
