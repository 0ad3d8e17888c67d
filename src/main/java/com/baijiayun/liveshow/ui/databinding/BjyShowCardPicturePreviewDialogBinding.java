/*
 * Holds typed references to the views of the card picture preview dialog layout, so callers read
 * fields instead of repeating lookups. Either inflate overload builds the view tree and passes it
 * to bind, which finds each required child by id in a fixed order and wraps them, with the root,
 * in one immutable instance. If a lookup finds nothing, the search stops and throws an exception
 * that names the first absent id, so a returned binding never holds a null view.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveshow.ui.R;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;

/**
 * Instances come only from bind, because the constructor is private; every field is final and is
 * set once.
 */
public final class BjyShowCardPicturePreviewDialogBinding implements ViewBinding {
    
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView cardActionTv;
    @NonNull
    public final AppCompatImageView cardCloseIv;
    @NonNull
    public final TextView cardDescribeTv;
    @NonNull
    public final TextView cardNameTv;
    @NonNull
    public final AppCompatImageView cardPreviewIv;
    @NonNull
    public final View dividerLine;

    private BjyShowCardPicturePreviewDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cardActionTv, @NonNull AppCompatImageView cardCloseIv, @NonNull TextView cardDescribeTv, @NonNull TextView cardNameTv, @NonNull AppCompatImageView cardPreviewIv, @NonNull View dividerLine) {
        this.rootView = rootView;
        this.cardActionTv = cardActionTv;
        this.cardCloseIv = cardCloseIv;
        this.cardDescribeTv = cardDescribeTv;
        this.cardNameTv = cardNameTv;
        this.cardPreviewIv = cardPreviewIv;
        this.dividerLine = dividerLine;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyShowCardPicturePreviewDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyShowCardPicturePreviewDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout params from it, while false keeps
        // the view unattached; attaching happens below only when the caller asks for it.
        View root = inflater.inflate(R.layout.bjy_show_card_picture_preview_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any inflated tree whose root is a ConstraintLayout; a root of another type makes the
     * cast in the return throw ClassCastException even when every child is found.
     */
    @NonNull
    public static BjyShowCardPicturePreviewDialogBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress, so after a break it names the missing
        // view; for example, if card_close_iv is absent, the break leaves its id here and the
        // later ids are never searched.
        int id;
        missingId: {
            id = R.id.card_action_tv;
            TextView cardActionTv = ViewBindings.findChildViewById(rootView, id);
            if (cardActionTv == null) {
                break missingId;
            }

            id = R.id.card_close_iv;
            AppCompatImageView cardCloseIv = ViewBindings.findChildViewById(rootView, id);
            if (cardCloseIv == null) {
                break missingId;
            }

            id = R.id.card_describe_tv;
            TextView cardDescribeTv = ViewBindings.findChildViewById(rootView, id);
            if (cardDescribeTv == null) {
                break missingId;
            }

            id = R.id.card_name_tv;
            TextView cardNameTv = ViewBindings.findChildViewById(rootView, id);
            if (cardNameTv == null) {
                break missingId;
            }

            id = R.id.card_preview_iv;
            AppCompatImageView cardPreviewIv = ViewBindings.findChildViewById(rootView, id);
            if (cardPreviewIv == null) {
                break missingId;
            }

            id = R.id.divider_line;
            View dividerLine = ViewBindings.findChildViewById(rootView, id);
            if (dividerLine == null) {
                break missingId;
            }

            return new BjyShowCardPicturePreviewDialogBinding((ConstraintLayout) rootView, cardActionTv,
                    cardCloseIv, cardDescribeTv, cardNameTv, cardPreviewIv, dividerLine);
        }
        // getResourceName turns the numeric id into its package, type and entry name so the
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
