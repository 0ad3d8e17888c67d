/*
 * Resolves the four background insets of a Material alert dialog from the theme and wraps a
 * background drawable with them. getBackgroundInsets reads start, top, end and bottom from the
 * MaterialAlertDialog attributes, falling back to the library's default dimensions, and turns
 * start/end into left/right for the current layout direction. createInsetDrawable then applies
 * that Rect.
 */
package com.baijiayun.videoplayer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

import com.google.android.material.R;

@LibraryGroup(LibraryGroup.Scope.LIBRARY_GROUP)
public class AlertDialogInsets {
    @NonNull
    public static Rect getBackgroundInsets(@NonNull Context context, @AttributeRes int materialAlertDialogStyle, int i) {
        TypedArray alertDialogAttributes = StyleUtils.obtainStyledAttributes(context, null, R.styleable.MaterialAlertDialog, materialAlertDialogStyle, i);
        int insetStart = alertDialogAttributes.getDimensionPixelSize(R.styleable.MaterialAlertDialog_backgroundInsetStart, context.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_start));
        int insetTop = alertDialogAttributes.getDimensionPixelSize(R.styleable.MaterialAlertDialog_backgroundInsetTop, context.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_top));
        int insetEnd = alertDialogAttributes.getDimensionPixelSize(R.styleable.MaterialAlertDialog_backgroundInsetEnd, context.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_end));
        int insetBottom = alertDialogAttributes.getDimensionPixelSize(R.styleable.MaterialAlertDialog_backgroundInsetBottom, context.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_bottom));
        // Recycled only after all four values are held in local ints, since the attribute array
        // must not be read once recycled.
        alertDialogAttributes.recycle();
        // 1 is the right-to-left layout direction, where start is the right edge; for example
        // start 24 and end 16 become left 16 and right 24.
        if (context.getResources().getConfiguration().getLayoutDirection() == 1) {
            int temp = insetEnd;
            insetEnd = insetStart;
            insetStart = temp;
        }

        return new Rect(insetStart, insetTop, insetEnd, insetBottom);
    }

    @NonNull
    public static InsetDrawable createInsetDrawable(@Nullable3 Drawable background, @NonNull Rect backgroundInsets) {
        // The Rect already holds left/right values, so its fields map straight onto
        // InsetDrawable's left, top, right and bottom insets.
        return new InsetDrawable(background, backgroundInsets.left, backgroundInsets.top, backgroundInsets.right, backgroundInsets.bottom);
    }
}
