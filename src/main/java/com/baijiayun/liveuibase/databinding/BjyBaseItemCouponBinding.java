/*
 * Holds typed references to the views of the bjy_base_item_coupon layout: a ConstraintLayout root
 * containing six text views, an expiry ImageView and a divider View. bind assembles the object: it
 * treats the root as the container field, looks up eight child ids one after another, and
 * constructs the binding only if all of them are found. Both inflate overloads inflate the layout
 * and then call bind, so a layout missing any id fails during inflation with a
 * NullPointerException naming that id, rather than yielding an object with null fields.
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

public final class BjyBaseItemCouponBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot; bind passes the same view here as it passes for
     * container.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView couponBtn;

    @NonNull
    public final TextView couponConditionTv;

    @NonNull
    public final TextView couponContentTv;

    @NonNull
    public final ImageView couponExpireIv;

    @NonNull
    public final TextView couponTimeLimitTv;

    @NonNull
    public final TextView couponTypePreTv;

    @NonNull
    public final TextView couponTypeTv;

    @NonNull
    public final View viewDiv;

    /**
     * Instances come only from bind, which has already checked every argument for null.
     */
    private BjyBaseItemCouponBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull ConstraintLayout container, @NonNull TextView couponBtn,
                                     @NonNull TextView couponConditionTv, @NonNull TextView couponContentTv,
                                     @NonNull ImageView couponExpireIv, @NonNull TextView couponTimeLimitTv,
                                     @NonNull TextView couponTypePreTv, @NonNull TextView couponTypeTv,
                                     @NonNull View viewDiv) {
        this.rootView = rootView;
        this.container = container;
        this.couponBtn = couponBtn;
        this.couponConditionTv = couponConditionTv;
        this.couponContentTv = couponContentTv;
        this.couponExpireIv = couponExpireIv;
        this.couponTimeLimitTv = couponTimeLimitTv;
        this.couponTypePreTv = couponTypePreTv;
        this.couponTypeTv = couponTypeTv;
        this.viewDiv = viewDiv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyBaseItemCouponBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the inflater drops the root's XML layout parameters; if the view is
        // later added to a container without parameters, it receives that container's defaults.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyBaseItemCouponBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent never reaches the inflater, so the returned value is the item root, not
        // the parent, whatever the flag.
        View root = inflater.inflate(R.layout.bjy_base_item_coupon, parent, false);
        // Attaching by hand needs parent to be non-null whenever the flag is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyBaseItemCouponBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        missingId:
        {
            // The container is not looked up: the root is cast directly, and a root that is not a
            // ConstraintLayout throws ClassCastException before the first id check.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.coupon_btn;
            TextView couponBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (couponBtn == null) {
                break missingId;
            }

            id = R.id.coupon_condition_tv;
            TextView couponConditionTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (couponConditionTv == null) {
                break missingId;
            }

            id = R.id.coupon_content_tv;
            TextView couponContentTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (couponContentTv == null) {
                break missingId;
            }

            id = R.id.coupon_expire_iv;
            ImageView couponExpireIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (couponExpireIv == null) {
                break missingId;
            }

            id = R.id.coupon_time_limit_tv;
            TextView couponTimeLimitTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (couponTimeLimitTv == null) {
                break missingId;
            }

            id = R.id.coupon_type_pre_tv;
            TextView couponTypePreTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (couponTypePreTv == null) {
                break missingId;
            }

            id = R.id.coupon_type_tv;
            TextView couponTypeTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (couponTypeTv == null) {
                break missingId;
            }

            id = R.id.view_div;
            // No cast, so view_div may be any View subclass in the layout.
            View viewDiv = ViewBindings.findChildViewById(rootView, id);
            if (viewDiv == null) {
                break missingId;
            }

            return new BjyBaseItemCouponBinding((ConstraintLayout) rootView, container, couponBtn,
                    couponConditionTv, couponContentTv, couponExpireIv, couponTimeLimitTv,
                    couponTypePreTv, couponTypeTv, viewDiv);
        }
        // id is the last one assigned before the break. For example, if only view_div is missing,
        // every earlier lookup succeeded and the message ends with ":id/view_div" after the
        // package name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
