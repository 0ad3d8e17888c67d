/*
 * Gives typed access to a dialog layout: a title container, title and edit text views, and a
 * FrameLayout content area, under a LinearLayout root. inflate builds the layout and passes its
 * root to bind, which checks each view by ID in a fixed order. It throws a NullPointerException
 * naming the first absent one, so only a fully found set yields a binding.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiayun.videoplayer.ui.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyPbDialogBaseBinding implements ViewBinding {
    /**
     * Exposed through getRoot; bind casts the passed view to LinearLayout, so this binding cannot
     * wrap a root of another type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout dialogBaseContent;

    @NonNull
    public final TextView dialogBaseEdit;

    @NonNull
    public final TextView dialogBaseTitle;

    @NonNull
    public final RelativeLayout dialogBaseTitleContainer;

    private BjyPbDialogBaseBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout dialogBaseContent, @NonNull TextView dialogBaseEdit,
            @NonNull TextView dialogBaseTitle, @NonNull RelativeLayout dialogBaseTitleContainer) {
        this.rootView = rootView;
        this.dialogBaseContent = dialogBaseContent;
        this.dialogBaseEdit = dialogBaseEdit;
        this.dialogBaseTitle = dialogBaseTitle;
        this.dialogBaseTitleContainer = dialogBaseTitleContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyPbDialogBaseBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the layout root's layout_ attributes yield no layout params
        // until it is added to a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyPbDialogBaseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflated root, not the parent, comes back; attaching by
        // hand below requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.bjy_pb_dialog_base, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyPbDialogBaseBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: any null lookup breaks to the exception code carrying the id set just
        // before it; dialog_base_content is checked first and dialog_base_title_container last.
        missingId: {
            id = R.id.dialog_base_content;
            FrameLayout dialogBaseContent = ViewBindings.findChildViewById(rootView, id);
            if (dialogBaseContent == null) {
                break missingId;
            }

            id = R.id.dialog_base_edit;
            TextView dialogBaseEdit = ViewBindings.findChildViewById(rootView, id);
            if (dialogBaseEdit == null) {
                break missingId;
            }

            id = R.id.dialog_base_title;
            TextView dialogBaseTitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogBaseTitle == null) {
                break missingId;
            }

            id = R.id.dialog_base_title_container;
            RelativeLayout dialogBaseTitleContainer = ViewBindings.findChildViewById(rootView, id);
            if (dialogBaseTitleContainer == null) {
                break missingId;
            }

            // The cast to LinearLayout happens only after all four lookups pass, so an absent view
            // is reported before a wrong root type.
            return new BjyPbDialogBaseBinding((LinearLayout) rootView, dialogBaseContent, dialogBaseEdit,
                    dialogBaseTitle, dialogBaseTitleContainer);
        }
        // getResourceName maps the failing numeric ID to a name of the form package:id/entry for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
