package com.baijiahulian.common.networkv2;

/**
 * A failed call: an HTTP status that is not 2xx (with its response), a local exception such as a
 * lost connection or a cancelled call (code -1, with the exception), or a code and message.
 */
public class HttpException extends RuntimeException {

    public static final int CODE_ERROR_LOCAL = -1;

    private final int code;
    private final String message;
    private final BJResponse response;
    private final Exception originException;

    public HttpException(BJResponse response) {
        this.code = response.code();
        this.message = response.message();
        this.response = response;
        this.originException = null;
    }

    public HttpException(Exception exception) {
        this.code = CODE_ERROR_LOCAL;
        this.message = exception.getMessage();
        this.response = null;
        this.originException = exception;
    }

    public HttpException(int code, String message) {
        this.code = code;
        this.message = message;
        this.response = null;
        this.originException = null;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public BJResponse getResponse() {
        return response;
    }

    public Exception getOriginException() {
        return originException;
    }
}
