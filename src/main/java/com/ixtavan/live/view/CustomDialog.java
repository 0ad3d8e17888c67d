package com.ixtavan.live.view;

import android.app.Dialog;
import android.content.Context;

import com.ixtavan.live.R;

/**
 * The loading dialog that the replay and course list pages show while a list they asked for again
 * is on its way; the page dismisses it when the answer comes.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_custom_loading);
        setCanceledOnTouchOutside(false);
    }
}
