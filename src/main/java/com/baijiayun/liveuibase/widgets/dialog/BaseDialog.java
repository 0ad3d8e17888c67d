/*
 * A Dialog base. Its one-argument constructor selects the platform's translucent, title-less
 * fullscreen theme. onCreate hands the window to DisplayUtils.hideBottomUIMenu, and dismiss
 * swallows any exception thrown while dismissing.
 */
package com.baijiayun.liveuibase.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;

import com.baijiayun.bjyutils.screen.DisplayUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BaseDialog extends Dialog {
    public BaseDialog(@NonNull Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();

        // getWindow can return null; in that case the menu call is skipped.
        if (window == null) {
            return;
        }
        DisplayUtils.hideBottomUIMenu(window);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public BaseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void dismiss() {
        // Any exception from the platform dismiss is caught and dropped, so button handlers that
        // call dismiss never see it.
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }
}
