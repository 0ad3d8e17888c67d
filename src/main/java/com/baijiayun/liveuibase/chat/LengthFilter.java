package com.baijiayun.liveuibase.chat;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.baijiayun.bjyutils.toast.ToastCompat;

/**
 * Caps typed text at a length; input cut by the cap shows the tip (when one is set).
 */
public class LengthFilter extends InputFilter.LengthFilter {

    private final Context context;
    private String tip;

    public LengthFilter(Context context, int max) {
        super(max);
        this.context = context;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence result = super.filter(source, start, end, dest, dstart, dend);
        if (result != null && tip != null && context != null) {
            ToastCompat.showToast(context, tip, Toast.LENGTH_SHORT);
        }
        return result;
    }
}
