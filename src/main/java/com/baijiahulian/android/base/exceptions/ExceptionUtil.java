package com.baijiahulian.android.base.exceptions;

import com.baijiahulian.android.base.BaseApplication;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * The tip shown for a request that failed on this side, before any answer.
 */
public class ExceptionUtil {

    public static String getTipWithException(BaseApplication application, Exception exception) {
        if (exception instanceof SocketTimeoutException) {
            return "网络连接超时";
        }
        if (exception instanceof UnknownHostException || exception instanceof ConnectException) {
            return "请检查网络连接";
        }
        return exception == null ? "" : exception.getMessage();
    }
}
