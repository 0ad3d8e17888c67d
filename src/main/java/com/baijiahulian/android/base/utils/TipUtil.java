/*
 * Static toast helpers that show messages through the application context stored by initialize;
 * initialize has to run before any show call. showError for an HttpException turns the exception
 * into text: code -17 shows nothing, code -1 asks ExceptionUtil for a tip about the wrapped
 * exception, and other codes show the message followed by the code in parentheses.
 */
package com.baijiahulian.android.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import com.baijiahulian.android.base.BaseApplication;
import com.baijiahulian.android.base.exceptions.ExceptionUtil;
import com.baijiayun.network.HttpException;

public class TipUtil {

    private static BaseApplication sApplication;

    /**
     * 初始化 sApplication
     */
    @SuppressLint("CheckResult")
    public static void initialize(Context context) {
        // The application context is cast to BaseApplication, so initialize throws if the
        // application is of another class.
        sApplication = (BaseApplication) context.getApplicationContext();
    }

    public static void showError(String tip) {
        Toast.makeText(sApplication, tip, Toast.LENGTH_LONG).show();
    }

    public static void showError(HttpException e) {
        if (e.getCode() == -17) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        if (e.getCode() == -1) {
            Exception originException = e.getOriginException();
            builder.append(ExceptionUtil.getTipWithException(sApplication, originException));
        } else {
            // For example, message "Not found" with code 404 gives the toast "Not found(404)".
            builder.append(e.getMessage());
            builder.append("(");
            builder.append(e.getCode());
            builder.append(")");
        }

        showError(builder.toString());
    }

    public static void showSuccess(String tip) {
        Toast.makeText(sApplication, tip, Toast.LENGTH_LONG).show();
    }
}
