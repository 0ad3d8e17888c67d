/*
 * Binds the bjy_base_dialog_screen_mirror_code layout, exposing its cancel and confirm buttons,
 * the code EditText and the title as final fields. inflate builds the tree and delegates to bind.
 * bind finds each child by id and throws a NullPointerException naming the first one missing.
 * container is the root ConstraintLayout itself, so it needs no lookup.
 */
package com.baijiayun.livebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.livebase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyBaseDialogScreenMirrorCodeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView cancelBtn;

    @NonNull
    public final EditText codeEt;

    @NonNull
    public final TextView confirmBtn;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView titleTv;

    private BjyBaseDialogScreenMirrorCodeBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView cancelBtn, @NonNull EditText codeEt, @NonNull TextView confirmBtn,
            @NonNull ConstraintLayout container, @NonNull TextView titleTv) {
        this.rootView = rootView;
        this.cancelBtn = cancelBtn;
        this.codeEt = codeEt;
        this.confirmBtn = confirmBtn;
        this.container = container;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyBaseDialogScreenMirrorCodeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so no layout params come from a container and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyBaseDialogScreenMirrorCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is never left to the inflater; the parent only supplies layout params.
        // addView below runs only when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.bjy_base_dialog_screen_mirror_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyBaseDialogScreenMirrorCodeBinding bind(@NonNull View rootView) {
        int id;
        // Each missing view breaks out of this block with id holding its id, so the throw below
        // names that view. The order of lookups decides which one is reported when several are
        // absent.
        missingId: {
            id = R.id.cancel_btn;
            TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
            if (cancelBtn == null) {
                break missingId;
            }

            id = R.id.code_et;
            EditText codeEt = ViewBindings.findChildViewById(rootView, id);
            if (codeEt == null) {
                break missingId;
            }

            id = R.id.confirm_btn;
            TextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
            if (confirmBtn == null) {
                break missingId;
            }

            // The root itself is cast before titleTv is looked up, so a non-ConstraintLayout root
            // throws ClassCastException here even if titleTv is also missing.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.title_tv;
            TextView titleTv = ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }

            return new BjyBaseDialogScreenMirrorCodeBinding((ConstraintLayout) rootView, cancelBtn,
                    codeEt, confirmBtn, container, titleTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
