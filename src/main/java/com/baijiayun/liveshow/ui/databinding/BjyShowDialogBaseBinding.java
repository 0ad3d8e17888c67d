/*
 * Binds the base dialog layout, whose root is a LinearLayout that holds a title container with a
 * title, an edit label, a close area and a content frame. inflate creates the tree and calls bind,
 * which finds each child by id in order and returns a holder of final fields. On the first absent
 * child, bind leaves its labeled block and throws with that id's resource name, so no field of a
 * returned binding is null.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiayun.liveshow.ui.R;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;

public final class BjyShowDialogBaseBinding implements ViewBinding {
    
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout dialogBaseContent;
    @NonNull
    public final TextView dialogBaseEdit;
    @NonNull
    public final TextView dialogBaseTitle;
    /**
     * Both the title container and the views inside it are looked up from the root, so the fields
     * reference views at different depths of the same tree.
     */
    @NonNull
    public final RelativeLayout dialogBaseTitleContainer;
    @NonNull
    public final LinearLayout dialogClose;

    private BjyShowDialogBaseBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout dialogBaseContent, @NonNull TextView dialogBaseEdit, @NonNull TextView dialogBaseTitle, @NonNull RelativeLayout dialogBaseTitleContainer, @NonNull LinearLayout dialogClose) {
        this.rootView = rootView;
        this.dialogBaseContent = dialogBaseContent;
        this.dialogBaseEdit = dialogBaseEdit;
        this.dialogBaseTitle = dialogBaseTitle;
        this.dialogBaseTitleContainer = dialogBaseTitleContainer;
        this.dialogClose = dialogClose;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyShowDialogBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyShowDialogBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to resolve layout params; false prevents automatic attachment,
        // and the addView below attaches the root only when attachToParent is true.
        View root = inflater.inflate(R.layout.bjy_show_dialog_base, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyShowDialogBaseBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress; a break exits the block with the id of the first view
        // not found, and any lookups after it do not run.
        int id;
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

            id = R.id.dialog_close;
            LinearLayout dialogClose = ViewBindings.findChildViewById(rootView, id);
            if (dialogClose == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so binding a tree with a different root type
            // throws ClassCastException after every lookup has succeeded.
            return new BjyShowDialogBaseBinding((LinearLayout) rootView, dialogBaseContent,
                    dialogBaseEdit, dialogBaseTitle, dialogBaseTitleContainer, dialogClose);
        }
        // Converts the remembered id into its full resource name so the message identifies the
        // absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
