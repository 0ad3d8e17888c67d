/*
 * Binds the red packet fragment layout to typed fields. The inflate overloads build the view tree
 * from R.layout.bjy_pb_fragment_redpacket and hand its root to bind. bind finds ten required child
 * views by id and passes them, with the root, to the private constructor. Every field is final and
 * set once there, so a binding can only come from bind or inflate and always holds all ten views.
 * A missing id stops bind with a NullPointerException naming that id, while a view of the wrong
 * class fails its cast instead.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.videoplayer.ui.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyPbFragmentRedpacketBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot. bind casts the passed view to ConstraintLayout, so
     * this is the same object the caller inflated or supplied.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView assistantTv;

    @NonNull
    public final ConstraintLayout containerRedpacket;

    @NonNull
    public final ConstraintLayout containerRedpacketDetail;

    @NonNull
    public final TextView countdownTv;

    @NonNull
    public final TextView mainTv;

    @NonNull
    public final ImageView openIv;

    @NonNull
    public final TextView scoreBtn;

    @NonNull
    public final TextView scoreMainTipTv;

    @NonNull
    public final TextView scoreTipTv;

    @NonNull
    public final TextView scoreTv;

    private BjyPbFragmentRedpacketBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView assistantTv, @NonNull ConstraintLayout containerRedpacket,
            @NonNull ConstraintLayout containerRedpacketDetail, @NonNull TextView countdownTv,
            @NonNull TextView mainTv, @NonNull ImageView openIv, @NonNull TextView scoreBtn,
            @NonNull TextView scoreMainTipTv, @NonNull TextView scoreTipTv,
            @NonNull TextView scoreTv) {
        this.rootView = rootView;
        this.assistantTv = assistantTv;
        this.containerRedpacket = containerRedpacket;
        this.containerRedpacketDetail = containerRedpacketDetail;
        this.countdownTv = countdownTv;
        this.mainTv = mainTv;
        this.openIv = openIv;
        this.scoreBtn = scoreBtn;
        this.scoreMainTipTv = scoreMainTipTv;
        this.scoreTipTv = scoreTipTv;
        this.scoreTv = scoreTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyPbFragmentRedpacketBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyPbFragmentRedpacketBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, even when attachToParent is true. The parent
        // is still passed so that the root's layout params are generated from it, and attaching is
        // done separately below.
        View root = inflater.inflate(R.layout.bjy_pb_fragment_redpacket, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true. A null parent here throws
            // NullPointerException, so that combination needs a non-null container.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyPbFragmentRedpacketBinding bind(@NonNull View rootView) {
        // Holds the id of the view currently being looked up. Because it is set before each
        // lookup, on a break it names the first view that was not found.
        int id;
        // Each break out of this labeled block skips the return and falls through to the exception
        // below, so only a run where all ten lookups succeed returns. Example: if assistant_tv is
        // found but container_redpacket is not, id still holds R.id.container_redpacket when the
        // block exits.
        missingId: {
            id = R.id.assistant_tv;
            // findChildViewById searches the root's descendants, not the root itself. The cast
            // throws ClassCastException if the view with this id is not a TextView.
            TextView assistantTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (assistantTv == null) {
                break missingId;
            }

            id = R.id.container_redpacket;
            ConstraintLayout containerRedpacket = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (containerRedpacket == null) {
                break missingId;
            }

            id = R.id.container_redpacket_detail;
            ConstraintLayout containerRedpacketDetail = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (containerRedpacketDetail == null) {
                break missingId;
            }

            id = R.id.countdown_tv;
            TextView countdownTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (countdownTv == null) {
                break missingId;
            }

            id = R.id.main_tv;
            TextView mainTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (mainTv == null) {
                break missingId;
            }

            id = R.id.open_iv;
            ImageView openIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (openIv == null) {
                break missingId;
            }

            id = R.id.score_btn;
            TextView scoreBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (scoreBtn == null) {
                break missingId;
            }

            id = R.id.score_main_tip_tv;
            TextView scoreMainTipTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (scoreMainTipTv == null) {
                break missingId;
            }

            id = R.id.score_tip_tv;
            TextView scoreTipTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (scoreTipTv == null) {
                break missingId;
            }

            id = R.id.score_tv;
            TextView scoreTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (scoreTv == null) {
                break missingId;
            }

            return new BjyPbFragmentRedpacketBinding((ConstraintLayout) rootView, assistantTv,
                    containerRedpacket, containerRedpacketDetail, countdownTv, mainTv, openIv,
                    scoreBtn, scoreMainTipTv, scoreTipTv, scoreTv);
        }
        // getResourceName turns the int id into its package:type/entry form so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
