/*
 * Binds the custom cash dialog layout: a prefix label, a text entry field and a label, all inside
 * a ConstraintLayout root. inflate produces the tree and passes it to bind, which looks up the
 * three children in order and returns a holder of final references. A missing child ends the
 * lookups and throws with that child's resource name.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveshow.ui.R;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;

public final class BjyShowDialogCustomCashBinding implements ViewBinding {
    
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView cashPrefix;
    @NonNull
    public final EditText inputCashIv;
    @NonNull
    public final TextView inputCashTv;

    private BjyShowDialogCustomCashBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cashPrefix, @NonNull EditText inputCashIv, @NonNull TextView inputCashTv) {
        this.rootView = rootView;
        this.cashPrefix = cashPrefix;
        this.inputCashIv = inputCashIv;
        this.inputCashTv = inputCashTv;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyShowDialogCustomCashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyShowDialogCustomCashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent informs layout params only; the view is attached by addView below and only
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.bjy_show_dialog_custom_cash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyShowDialogCustomCashBinding bind(@NonNull View rootView) {
        // id is overwritten before each lookup, so on a break it holds the id of the view that was
        // not found, and the throw after the block reports it.
        int id;
        missingId: {
            id = R.id.cash_prefix;
            TextView cashPrefix = ViewBindings.findChildViewById(rootView, id);
            if (cashPrefix == null) {
                break missingId;
            }

            id = R.id.input_cash_iv;
            // The view found under this id is typed as an EditText; a view of another type with
            // the same id makes this assignment throw ClassCastException.
            EditText inputCashIv = ViewBindings.findChildViewById(rootView, id);
            if (inputCashIv == null) {
                break missingId;
            }

            id = R.id.input_cash_tv;
            TextView inputCashTv = ViewBindings.findChildViewById(rootView, id);
            if (inputCashTv == null) {
                break missingId;
            }

            // Runs only when all three lookups succeed; the cast requires the root to be a
            // ConstraintLayout.
            return new BjyShowDialogCustomCashBinding((ConstraintLayout) rootView, cashPrefix,
                    inputCashIv, inputCashTv);
        }
        // Runs only after a break, turning the failing id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
