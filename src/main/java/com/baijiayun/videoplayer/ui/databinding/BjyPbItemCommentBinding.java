/*
 * Binds the comment item layout from R.layout.bjy_pb_item_comment. inflate builds the tree, and
 * bind looks up the avatar, content text, delete icon, like icon and time text under the
 * ConstraintLayout root, in that order. All five must exist for the private constructor to run, so
 * a binding never holds a null view. The first id not found is reported in a NullPointerException.
 * The avatar must be a RoundImageView from the livebase widgets package, not just any ImageView.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.livebase.widgets.view.RoundImageView;
import com.baijiayun.videoplayer.ui.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyPbItemCommentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Declared as RoundImageView, so callers get its own API. bind's cast fails if the layout puts
     * a plain ImageView under this id.
     */
    @NonNull
    public final RoundImageView itemCommentAvatarIv;

    @NonNull
    public final TextView itemCommentContentTv;

    @NonNull
    public final ImageView itemCommentDeleteIv;

    @NonNull
    public final ImageView itemCommentLikeIv;

    @NonNull
    public final TextView itemCommentTimeTv;

    private BjyPbItemCommentBinding(@NonNull ConstraintLayout rootView,
            @NonNull RoundImageView itemCommentAvatarIv, @NonNull TextView itemCommentContentTv,
            @NonNull ImageView itemCommentDeleteIv, @NonNull ImageView itemCommentLikeIv,
            @NonNull TextView itemCommentTimeTv) {
        this.rootView = rootView;
        this.itemCommentAvatarIv = itemCommentAvatarIv;
        this.itemCommentContentTv = itemCommentContentTv;
        this.itemCommentDeleteIv = itemCommentDeleteIv;
        this.itemCommentLikeIv = itemCommentLikeIv;
        this.itemCommentTimeTv = itemCommentTimeTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyPbItemCommentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyPbItemCommentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the branch below so that the returned root is always the inflated
        // layout. When the inflater itself attaches, its return value is the parent instead.
        View root = inflater.inflate(R.layout.bjy_pb_item_comment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyPbItemCommentBinding bind(@NonNull View rootView) {
        int id;
        // Lookups break out in declaration order. For example, when the avatar, content and delete
        // views exist but the like icon does not, id holds R.id.item_comment_like_iv and the time
        // view is never searched.
        missingId: {
            id = R.id.item_comment_avatar_iv;
            RoundImageView itemCommentAvatarIv = (RoundImageView) ViewBindings.findChildViewById(rootView, id);
            if (itemCommentAvatarIv == null) {
                break missingId;
            }

            id = R.id.item_comment_content_tv;
            TextView itemCommentContentTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (itemCommentContentTv == null) {
                break missingId;
            }

            id = R.id.item_comment_delete_iv;
            ImageView itemCommentDeleteIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (itemCommentDeleteIv == null) {
                break missingId;
            }

            id = R.id.item_comment_like_iv;
            ImageView itemCommentLikeIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (itemCommentLikeIv == null) {
                break missingId;
            }

            id = R.id.item_comment_time_tv;
            TextView itemCommentTimeTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (itemCommentTimeTv == null) {
                break missingId;
            }

            // Reached only after all five checks pass. The root cast throws ClassCastException if
            // bind was given a view that is not a ConstraintLayout.
            return new BjyPbItemCommentBinding((ConstraintLayout) rootView, itemCommentAvatarIv,
                    itemCommentContentTv, itemCommentDeleteIv, itemCommentLikeIv,
                    itemCommentTimeTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
