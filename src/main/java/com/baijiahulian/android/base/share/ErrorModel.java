package com.baijiahulian.android.base.share;

/**
 * The outcome of a share: code 0 is success, any other code a failure or a cancel, with its message.
 */
public class ErrorModel {

    public long code;
    public String message;

    public static ErrorModel errorWithCode(long code, String message) {
        ErrorModel error = new ErrorModel();
        error.code = code;
        error.message = message;
        return error;
    }
}
