/*
 * Wraps a layout whose root is itself a single RadioButton, so the binding holds no child fields
 * and getRoot() is the only view it exposes. inflate builds the view and can attach it, and bind
 * checks for null and casts the view.
 */
package com.baijiayun.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.baijiayun.live.ui.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class BjyItemRadioButtonBinding implements ViewBinding {
    @NonNull
    private final RadioButton rootView;

    private BjyItemRadioButtonBinding(@NonNull RadioButton rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RadioButton getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyItemRadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyItemRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // false defers attaching to the addView call below. That call needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.bjy_item_radio_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyItemRadioButtonBinding bind(@NonNull View rootView) {
        // Casting null would succeed and store null, so this check is what keeps getRoot()
        // non-null. A view that is not a RadioButton still fails at the cast with
        // ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new BjyItemRadioButtonBinding((RadioButton) rootView);
    }
}
