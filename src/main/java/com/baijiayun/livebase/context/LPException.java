package com.baijiayun.livebase.context;

/**
 * An error the server or the SDK reports with a code of its own; LPError keeps both.
 */
public class LPException extends Exception {

    private final int errorCode;

    public LPException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
