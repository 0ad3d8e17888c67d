/*
 * Gives typed access to the views of the card web preview dialog layout: a close icon, a name
 * label, the embedded web view and a scale icon. inflate builds the tree from the layout and hands
 * the root to bind, which looks up the four children in order and returns a binding only when all
 * are present. A failed lookup goes through missingView, which throws and names the absent id, so
 * a binding never carries a null view.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.livebase.widgets.view.webview.BJWebViewImpl;
import com.baijiayun.liveshow.ui.R;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;

public final class BjyShowCardWebviewPreviewDialogBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView cardCloseIv;
    @NonNull
    public final TextView cardNameTv;
    @NonNull
    public final BJWebViewImpl cardPreviewWebview;
    @NonNull
    public final AppCompatImageView cardScaleIv;

    private BjyShowCardWebviewPreviewDialogBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView cardCloseIv, @NonNull TextView cardNameTv, @NonNull BJWebViewImpl cardPreviewWebview, @NonNull AppCompatImageView cardScaleIv) {
        this.rootView = rootView;
        this.cardCloseIv = cardCloseIv;
        this.cardNameTv = cardNameTv;
        this.cardPreviewWebview = cardPreviewWebview;
        this.cardScaleIv = cardScaleIv;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyShowCardWebviewPreviewDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyShowCardWebviewPreviewDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params during inflation, but false defers attachment to the
        // addView call below, which runs only when attachToParent is set.
        View root = inflater.inflate(R.layout.bjy_show_card_webview_preview_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyShowCardWebviewPreviewDialogBinding bind(@NonNull View rootView) {
        // Each lookup reuses id, so on failure the id handed to missingView is exactly the one
        // that was not found; the lookups after it are skipped.
        int id = R.id.card_close_iv;
        AppCompatImageView cardCloseIv = ViewBindings.findChildViewById(rootView, id);
        if (cardCloseIv == null) {
            return missingView(rootView, id);
        }

        id = R.id.card_name_tv;
        TextView cardNameTv = ViewBindings.findChildViewById(rootView, id);
        if (cardNameTv == null) {
            return missingView(rootView, id);
        }

        id = R.id.card_preview_webview;
        // The lookup is generic, so a view with this id that is not a BJWebViewImpl fails with
        // ClassCastException on assignment rather than returning null.
        BJWebViewImpl cardPreviewWebview = ViewBindings.findChildViewById(rootView, id);
        if (cardPreviewWebview == null) {
            return missingView(rootView, id);
        }

        id = R.id.card_scale_iv;
        AppCompatImageView cardScaleIv = ViewBindings.findChildViewById(rootView, id);
        if (cardScaleIv == null) {
            return missingView(rootView, id);
        }

        // The root must be a ConstraintLayout or this cast throws, even after every child has been
        // found.
        return new BjyShowCardWebviewPreviewDialogBinding((ConstraintLayout) rootView, cardCloseIv,
                cardNameTv, cardPreviewWebview, cardScaleIv);
    }

    /**
     * Declared to return the binding type although it only throws, so each check in bind can end
     * with a return statement and that branch needs no further code.
     */
    @NonNull
    private static BjyShowCardWebviewPreviewDialogBinding missingView(@NonNull View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
