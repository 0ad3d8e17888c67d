/*
 * Binds the shared dialog layout: a toolbar with a title and a close icon, a divider, a content
 * container and a confirm button inside a ConstraintLayout root. inflate builds the tree and hands
 * it to bind, which looks up the children in order and gathers them into one holder.
 * dialogContentRoot is not looked up; it is taken from the root itself. Any failed lookup jumps to
 * a single throw that names the id that was missing.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveshow.ui.R;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;

public final class BjyShowDialogLayoutBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button confirmBt;
    @NonNull
    public final ConstraintLayout contentContainer;
    /**
     * Refers to the same object that getRoot returns, so layout changes made through either
     * reference act on one view.
     */
    @NonNull
    public final ConstraintLayout dialogContentRoot;
    @NonNull
    public final View dividerLine;
    @NonNull
    public final ConstraintLayout toolbar;
    @NonNull
    public final AppCompatImageView toolbarCloseIv;
    @NonNull
    public final TextView toolbarTitleTv;

    /**
     * The constructor takes the root twice, once as rootView and once as dialogContentRoot, and
     * bind passes the same instance for both.
     */
    private BjyShowDialogLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Button confirmBt, @NonNull ConstraintLayout contentContainer, @NonNull ConstraintLayout dialogContentRoot, @NonNull View dividerLine, @NonNull ConstraintLayout toolbar, @NonNull AppCompatImageView toolbarCloseIv, @NonNull TextView toolbarTitleTv) {
        this.rootView = rootView;
        this.confirmBt = confirmBt;
        this.contentContainer = contentContainer;
        this.dialogContentRoot = dialogContentRoot;
        this.dividerLine = dividerLine;
        this.toolbar = toolbar;
        this.toolbarCloseIv = toolbarCloseIv;
        this.toolbarTitleTv = toolbarTitleTv;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyShowDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyShowDialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent provides layout params; false leaves attachment to the addView call below,
        // which runs only on request.
        View root = inflater.inflate(R.layout.bjy_show_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyShowDialogLayoutBinding bind(@NonNull View rootView) {
        // id names the lookup in progress, so a break reports exactly the view that was absent;
        // for example, a missing toolbar leaves R.id.toolbar here and the two toolbar children are
        // never searched.
        int id;
        missingId: {
            id = R.id.confirm_bt;
            Button confirmBt = ViewBindings.findChildViewById(rootView, id);
            if (confirmBt == null) {
                break missingId;
            }

            id = R.id.content_container;
            ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            // The root view itself is the dialog content root.
            ConstraintLayout dialogContentRoot = (ConstraintLayout) rootView;

            // Assigning dialogContentRoot above involves no lookup, so it can neither break nor
            // change id, and the search simply goes on with the divider.
            id = R.id.divider_line;
            View dividerLine = ViewBindings.findChildViewById(rootView, id);
            if (dividerLine == null) {
                break missingId;
            }

            // The toolbar and its close icon and title are all searched from the root, so they are
            // found wherever they sit in the tree.
            id = R.id.toolbar;
            ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_close_iv;
            AppCompatImageView toolbarCloseIv = ViewBindings.findChildViewById(rootView, id);
            if (toolbarCloseIv == null) {
                break missingId;
            }

            id = R.id.toolbar_title_tv;
            TextView toolbarTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitleTv == null) {
                break missingId;
            }

            // Reached only when every lookup succeeds; rootView appears here both as the root and,
            // through dialogContentRoot, as a field.
            return new BjyShowDialogLayoutBinding((ConstraintLayout) rootView, confirmBt, contentContainer,
                    dialogContentRoot, dividerLine, toolbar, toolbarCloseIv, toolbarTitleTv);
        }
        // Used only after a break, to give the exception the resource name of the missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
