/*
 * Unchecked exception that carries a numeric result code, a message, an optional cause and an
 * optional HTTP response, built from any of the network layer's error sources; a code of -1 marks
 * a local failure.
 */
package com.baijiahulian.android.base.exceptions;

import com.baijiahulian.android.base.network.NetworkConfig;
import com.baijiahulian.common.networkv2.BJResponse;
import com.baijiahulian.common.networkv2.HttpException;

public class NetworkException extends RuntimeException {

    public int code;

    public String message;

    public Exception originException;

    public BJResponse response;

    /**
     * When the HttpException wraps a cause, its code is replaced by CODE_REQUEST_Exception_Local,
     * so every local failure reports -1.
     */
    public NetworkException(HttpException exception) {
        code = exception.getCode();
        message = exception.getMessage();
        originException = exception.getOriginException();
        response = exception.getResponse();
        if (originException != null) {
            code = NetworkConfig.CODE_REQUEST_Exception_Local;
        }
    }

    public NetworkException(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public NetworkException(BJResponse bjResponse) {
        response = bjResponse;
        code = bjResponse.code();
        message = bjResponse.message();
    }

    /**
     * Always reports -1 and takes its message from the cause.
     */
    public NetworkException(Exception e) {
        code = NetworkConfig.CODE_REQUEST_Exception_Local;
        message = e.getMessage();
        originException = e;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns the field instead of the superclass message, which no constructor sets.
     */
    @Override
    public String getMessage() {
        return message;
    }

    public Exception getOriginException() {
        return originException;
    }

    public BJResponse getResponse() {
        return response;
    }
}
