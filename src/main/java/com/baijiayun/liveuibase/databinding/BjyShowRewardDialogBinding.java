/*
 * Binds the bjy_show_reward_dialog layout, collecting eleven child views under a ConstraintLayout
 * root: text views, the closeIv image, and the ConstraintLayout containers couponContainer and
 * scoreContainer. inflate creates the tree without attaching it, adds the root to the parent only
 * when asked, and hands it to bind. bind resolves each id in turn, then either builds the holder
 * with every field set or throws, naming the first id it could not find.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyShowRewardDialogBinding implements ViewBinding {
    /**
     * The root stays private and is exposed only through getRoot, while the children are public
     * final fields set once in the constructor.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView btn;
    @NonNull
    public final ImageView closeIv;
    @NonNull
    public final TextView conditionTv;
    @NonNull
    public final TextView contentTv;
    @NonNull
    public final TextView contentTvPosition;
    /**
     * couponContainer and scoreContainer are typed as ConstraintLayout, so bind casts them. If the
     * layout declares either one as another ViewGroup, bind throws ClassCastException.
     */
    @NonNull
    public final ConstraintLayout couponContainer;
    @NonNull
    public final TextView descTv;
    @NonNull
    public final TextView scoreBtn;
    @NonNull
    public final ConstraintLayout scoreContainer;
    @NonNull
    public final TextView scoreTv;
    @NonNull
    public final TextView typeTv;

    private BjyShowRewardDialogBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull TextView btn, @NonNull ImageView closeIv,
                                      @NonNull TextView conditionTv, @NonNull TextView contentTv,
                                      @NonNull TextView contentTvPosition,
                                      @NonNull ConstraintLayout couponContainer,
                                      @NonNull TextView descTv, @NonNull TextView scoreBtn,
                                      @NonNull ConstraintLayout scoreContainer,
                                      @NonNull TextView scoreTv, @NonNull TextView typeTv) {
        this.rootView = rootView;
        this.btn = btn;
        this.closeIv = closeIv;
        this.conditionTv = conditionTv;
        this.contentTv = contentTv;
        this.contentTvPosition = contentTvPosition;
        this.couponContainer = couponContainer;
        this.descTv = descTv;
        this.scoreBtn = scoreBtn;
        this.scoreContainer = scoreContainer;
        this.scoreTv = scoreTv;
        this.typeTv = typeTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyShowRewardDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater creates no LayoutParams for the root, so the layout_
        // sizes on the root element take effect only once a container adds the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyShowRewardDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes the inflater return the layout root itself, which bind needs. parent is used
        // only for layout params and must be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.bjy_show_reward_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyShowRewardDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the id before searching, so a break leaves id on the missing view. For
        // example, if content_tv is absent, the exception names content_tv, and the later ids are
        // never checked.
        missingId: {
            id = R.id.btn;
            TextView btn = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btn == null) {
                break missingId;
            }

            id = R.id.close_iv;
            ImageView closeIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeIv == null) {
                break missingId;
            }

            id = R.id.condition_tv;
            TextView conditionTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (conditionTv == null) {
                break missingId;
            }

            id = R.id.content_tv;
            TextView contentTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (contentTv == null) {
                break missingId;
            }

            // content_tv_position is a separate view from content_tv, and both must exist for bind
            // to succeed.
            id = R.id.content_tv_position;
            TextView contentTvPosition = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (contentTvPosition == null) {
                break missingId;
            }

            id = R.id.coupon_container;
            ConstraintLayout couponContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (couponContainer == null) {
                break missingId;
            }

            id = R.id.desc_tv;
            TextView descTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (descTv == null) {
                break missingId;
            }

            id = R.id.score_btn;
            TextView scoreBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (scoreBtn == null) {
                break missingId;
            }

            id = R.id.score_container;
            ConstraintLayout scoreContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (scoreContainer == null) {
                break missingId;
            }

            id = R.id.score_tv;
            TextView scoreTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (scoreTv == null) {
                break missingId;
            }

            id = R.id.type_tv;
            TextView typeTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (typeTv == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, and the views are passed in the order of the
            // constructor's parameters.
            return new BjyShowRewardDialogBinding((ConstraintLayout) rootView, btn, closeIv,
                    conditionTv, contentTv, contentTvPosition, couponContainer, descTv, scoreBtn,
                    scoreContainer, scoreTv, typeTv);
        }
        // getResourceName turns the int id back into its package:id/name form, so the message
        // shows a readable name instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
