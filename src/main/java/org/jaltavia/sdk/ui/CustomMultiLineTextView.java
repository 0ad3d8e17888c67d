/*
 * Subclasses AppCompatTextView and adds no behavior; each constructor passes its arguments
 * straight to the matching superclass constructor, so it acts as an ordinary text view that
 * ContentRecycleView fills with multi-line statistics text.
 */
package org.jaltavia.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CustomMultiLineTextView extends AppCompatTextView {

    public CustomMultiLineTextView(Context context) {
        super(context);
    }

    public CustomMultiLineTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomMultiLineTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
