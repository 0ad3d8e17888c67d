/*
 * Unchecked exception carrying a numeric code and message for failed requests. The code is
 * CODE_ERROR_UNKNOWN when wrapping another exception, or the HTTP status when built from a
 * Response. Otherwise it is whatever the caller passes, such as CODE_ERROR_DOWNLOAD_FILE from
 * downloads or a server errNo from the response converter.
 */
package com.baijiayun.network;

import retrofit2.Response;

public class HttpException extends RuntimeException {
    public static final int CODE_ERROR_UNKNOWN = -4;    // 未知原因
    public static final int CODE_ERROR_NETWORK_FAILURE = -1;
    public static final int CODE_ERROR_DOWNLOAD_FILE = -5;

    protected int code;
    protected String message;
    protected Response mResponse;
    protected Exception originException;

    public HttpException(Exception exception) {
        super();
        code = CODE_ERROR_UNKNOWN;
        message = exception.getMessage();
        originException = exception;
        mResponse = null;
    }

    public HttpException(int code, String message) {
        super();
        this.code = code;
        this.message = message;
        originException = null;
        mResponse = null;
    }

    public HttpException(Response response) {
        super();
        this.code = response.code();
        this.message = response.message();
        this.mResponse = response;
        originException = null;

    }

    /**
     * 网络请求错误状态码
     *
     * @return code
     */
    public int getCode() {
        return code;
    }

    /**
     * 错误信息
     *
     * @return message
     */
    @Override
    public String getMessage() {
        // Returns the field set by the constructor, not the superclass message, which every
        // constructor leaves unset by calling super().
        return message;
    }

    /**
     * 获取异常原文信息
     *
     * @return 原文信息
     */
    public Exception getOriginException() {
        return originException;
    }

    public Response getResponse() {
        return mResponse;
    }
}
