/*
 * Shows toasts, plain, centred or with a custom view, always built on the application context. On
 * API level 25 each toast goes through hook before show: reflection swaps the Handler inside the
 * toast's private TN object for a SafelyHandlerWrapper that delegates to it but discards
 * exceptions raised while dispatching messages. The static block resolves the two reflective
 * fields once at class load, and only on that level, so hook depends on it having succeeded.
 */
package com.baijiayun.bjyutils.toast;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * 解决Android 7.1.1上Toast导致的崩溃
 */

public class ToastCompat {

  private ToastCompat() {

  }

  /**
   * Toast's private "mTN" field and the "mHandler" field of its type. Both are set only on API
   * level 25 and only if the lookup succeeds; otherwise they stay null.
   */
  private static Field sField_TN;
  private static Field sField_TN_Handler;

  public static void showCustomToast(Context context, View view, int gravity, int xOffset, int yOffset, int duration) {
    if (context == null) return;
    // The application context is passed, so the toast keeps no reference to the caller's own
    // context.
    Toast toast = new Toast(context.getApplicationContext());
    toast.setView(view);
    toast.setGravity(gravity, xOffset, yOffset);
    toast.setDuration(duration);
    // This level check matches the static block; on any other level the fields are null and the
    // toast is shown unwrapped.
    if (Build.VERSION.SDK_INT == 25)
    {
      hook(toast);
    }
    toast.show();
  }

  public static void showToast(Context context, CharSequence text) {
    showToast(context, text, Toast.LENGTH_SHORT);
  }

  public static void showToastCenter(Context context, CharSequence text) {
    showToastCenter(context, text, Toast.LENGTH_SHORT);
  }

  public static void showToast(Context context, CharSequence text, int duration) {
    if (context == null) return;
    Toast toast = Toast.makeText(context.getApplicationContext(), text, duration);
    if (Build.VERSION.SDK_INT == 25)
    {
      hook(toast);
    }
    toast.show();
  }

  public static void showToastCenter(Context context, CharSequence text, int duration) {
    if (context == null) return;
    Toast toast = Toast.makeText(context.getApplicationContext(), text, duration);
    toast.setGravity(Gravity.CENTER, 0, 0);
    if (Build.VERSION.SDK_INT == 25)
    {
      hook(toast);
    }
    toast.show();
  }

  static {
    // Runs once when the class loads. If either field lookup fails, the exception is discarded and
    // hook later fails silently on the null field.
    if (Build.VERSION.SDK_INT == 25)
    {
      try {
        sField_TN = Toast.class.getDeclaredField("mTN");
        sField_TN.setAccessible(true);

        sField_TN_Handler = sField_TN.getType()
            .getDeclaredField("mHandler");
        sField_TN_Handler.setAccessible(true);
      } catch (Exception e) {
      }
    }
  }

  /**
   * Reads the toast's TN object, takes its current Handler and writes back a wrapper around it.
   * Any failure, such as null fields on other API levels, leaves the toast unchanged.
   */
  public static void hook(Toast toast) {
    try {
      Object tn = sField_TN.get(toast);
      Handler preHandler = (Handler) sField_TN_Handler.get(tn);
      sField_TN_Handler.set(tn, new SafelyHandlerWrapper(preHandler));
    } catch (Exception e) {
    }
  }

  public static class SafelyHandlerWrapper extends Handler {
    private Handler impl;

    public SafelyHandlerWrapper(Handler impl) {
      this.impl = impl;
    }

    @Override
    public void handleMessage(Message msg) {
      try {
        impl.handleMessage(msg);//需要委托给原Handler执行
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    @Override
    public void dispatchMessage(Message msg) {
      try {
        // Handler.dispatchMessage either runs the message callback or calls handleMessage, which
        // delegates to the original handler. Either way, an exception thrown here is dropped
        // instead of reaching the looper.
        super.dispatchMessage(msg);
      } catch (Exception e) {
      }
    }
  }

}
