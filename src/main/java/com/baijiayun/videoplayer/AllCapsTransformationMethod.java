/*
 * Makes a view display its text in upper case, using the locale read from the given context at
 * construction, without changing the text it stores. Focus changes are ignored.
 */
package com.baijiayun.videoplayer;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

public class AllCapsTransformationMethod implements TransformationMethod {
    public Locale locale;

    public AllCapsTransformationMethod(Context context) {
        this.locale = context.getResources().getConfiguration().locale;
    }

    @Override // android.text.method.TransformationMethod
    public CharSequence getTransformation(CharSequence charSequence, View view) {
        // A null source stays null. Otherwise the text becomes a plain String, so any spans or
        // styling on the source are dropped.
        return charSequence != null ? charSequence.toString().toUpperCase(this.locale) : null;
    }

    @Override // android.text.method.TransformationMethod
    public void onFocusChanged(View view, CharSequence charSequence, boolean focused, int direction, Rect rect) {
    }
}
