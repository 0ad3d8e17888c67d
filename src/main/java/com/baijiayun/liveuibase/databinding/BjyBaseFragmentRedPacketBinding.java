/*
 * Holds typed references to the views of the bjy_base_fragment_red_packet layout, so callers skip
 * repeated view lookups. Both inflate overloads end in bind, and bind is the only caller of the
 * private constructor. bind looks up each id under the root and stops at the first required view
 * that is absent, throwing with that view's id. Otherwise it builds an instance whose final fields
 * never change afterwards. The root RelativeLayout is held privately and is also exposed as
 * rlRedPacket, an included title layout is wrapped in its own binding object, and three result
 * views are optional and may be null.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.toolbox.redpacket.widget.TransparentSurfaceView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding, so getRoot hands back the inflated layout root; every field is final and
 * is set once in the constructor.
 */
public final class BjyBaseFragmentRedPacketBinding implements ViewBinding {
    /**
     * Same object as rlRedPacket; kept private and returned through getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @Nullable
    public final AppCompatImageView baseRedPacketResultCloseIv;

    @Nullable
    public final View baseRedPacketResultDividerView;

    @Nullable
    public final TextView baseRedPacketResultTitleTv;

    @NonNull
    public final RelativeLayout bjyRedPacketResultContainer;

    @NonNull
    public final AppCompatImageView bjyRedPacketResultImg;

    @NonNull
    public final TextView bjyRedPacketResultMessage;

    @NonNull
    public final TextView bjyRedPacketResultRepublish;

    /**
     * A nested binding rather than a View, because the layout includes another layout at this
     * spot; the views inside it are reached through this object.
     */
    @NonNull
    public final UibaseWindowCommonTitleLayoutBinding bjyRedPacketResultTitleContainer;

    @NonNull
    public final TextView bjyRedPacketResultWatch;

    @NonNull
    public final ImageView btnRebPhbClose;

    @NonNull
    public final ImageView ivPhbBg;

    @NonNull
    public final ImageView ivRedNoneIcon;

    @NonNull
    public final ImageView ivRedNotIcon;

    @NonNull
    public final ImageView ivRedPacketBgStart;

    @NonNull
    public final ImageView ivRedPacketBgStartBubble;

    @NonNull
    public final LinearLayout llFragmentRedTitle;

    @NonNull
    public final LinearLayout llRedCredit;

    @NonNull
    public final ListView lvFragmentTop;

    @NonNull
    public final TextView redPocketGoTv;

    @NonNull
    public final RelativeLayout rlFragmentRedpacketPhb;

    @NonNull
    public final RelativeLayout rlFragmentRedpacketTime;

    @NonNull
    public final RelativeLayout rlLpUiRedpackNone;

    @NonNull
    public final RelativeLayout rlNotRed;

    /**
     * The layout root itself, not a child of it.
     */
    @NonNull
    public final RelativeLayout rlRedPacket;

    @NonNull
    public final RelativeLayout rlRedRob;

    @NonNull
    public final TransparentSurfaceView tsfRedPacket;

    @NonNull
    public final TextView tvRedHaveButton;

    @NonNull
    public final TextView tvRedNotNext;

    @NonNull
    public final TextView tvRedPacketTimeStart;

    @NonNull
    public final TextView tvRedRobCredit;

    private BjyBaseFragmentRedPacketBinding(@NonNull RelativeLayout rootView,
            @Nullable AppCompatImageView baseRedPacketResultCloseIv,
            @Nullable View baseRedPacketResultDividerView,
            @Nullable TextView baseRedPacketResultTitleTv,
            @NonNull RelativeLayout bjyRedPacketResultContainer,
            @NonNull AppCompatImageView bjyRedPacketResultImg,
            @NonNull TextView bjyRedPacketResultMessage,
            @NonNull TextView bjyRedPacketResultRepublish,
            @NonNull UibaseWindowCommonTitleLayoutBinding bjyRedPacketResultTitleContainer,
            @NonNull TextView bjyRedPacketResultWatch, @NonNull ImageView btnRebPhbClose,
            @NonNull ImageView ivPhbBg, @NonNull ImageView ivRedNoneIcon,
            @NonNull ImageView ivRedNotIcon, @NonNull ImageView ivRedPacketBgStart,
            @NonNull ImageView ivRedPacketBgStartBubble,
            @NonNull LinearLayout llFragmentRedTitle, @NonNull LinearLayout llRedCredit,
            @NonNull ListView lvFragmentTop, @NonNull TextView redPocketGoTv,
            @NonNull RelativeLayout rlFragmentRedpacketPhb,
            @NonNull RelativeLayout rlFragmentRedpacketTime,
            @NonNull RelativeLayout rlLpUiRedpackNone, @NonNull RelativeLayout rlNotRed,
            @NonNull RelativeLayout rlRedPacket, @NonNull RelativeLayout rlRedRob,
            @NonNull TransparentSurfaceView tsfRedPacket, @NonNull TextView tvRedHaveButton,
            @NonNull TextView tvRedNotNext, @NonNull TextView tvRedPacketTimeStart,
            @NonNull TextView tvRedRobCredit) {
        this.rootView = rootView;
        this.baseRedPacketResultCloseIv = baseRedPacketResultCloseIv;
        this.baseRedPacketResultDividerView = baseRedPacketResultDividerView;
        this.baseRedPacketResultTitleTv = baseRedPacketResultTitleTv;
        this.bjyRedPacketResultContainer = bjyRedPacketResultContainer;
        this.bjyRedPacketResultImg = bjyRedPacketResultImg;
        this.bjyRedPacketResultMessage = bjyRedPacketResultMessage;
        this.bjyRedPacketResultRepublish = bjyRedPacketResultRepublish;
        this.bjyRedPacketResultTitleContainer = bjyRedPacketResultTitleContainer;
        this.bjyRedPacketResultWatch = bjyRedPacketResultWatch;
        this.btnRebPhbClose = btnRebPhbClose;
        this.ivPhbBg = ivPhbBg;
        this.ivRedNoneIcon = ivRedNoneIcon;
        this.ivRedNotIcon = ivRedNotIcon;
        this.ivRedPacketBgStart = ivRedPacketBgStart;
        this.ivRedPacketBgStartBubble = ivRedPacketBgStartBubble;
        this.llFragmentRedTitle = llFragmentRedTitle;
        this.llRedCredit = llRedCredit;
        this.lvFragmentTop = lvFragmentTop;
        this.redPocketGoTv = redPocketGoTv;
        this.rlFragmentRedpacketPhb = rlFragmentRedpacketPhb;
        this.rlFragmentRedpacketTime = rlFragmentRedpacketTime;
        this.rlLpUiRedpackNone = rlLpUiRedpackNone;
        this.rlNotRed = rlNotRed;
        this.rlRedPacket = rlRedPacket;
        this.rlRedRob = rlRedRob;
        this.tsfRedPacket = tsfRedPacket;
        this.tvRedHaveButton = tvRedHaveButton;
        this.tvRedNotNext = tvRedNotNext;
        this.tvRedPacketTimeStart = tvRedPacketTimeStart;
        this.tvRedRobCredit = tvRedRobCredit;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the same RelativeLayout that rlRedPacket holds.
        return rootView;
    }

    @NonNull
    public static BjyBaseFragmentRedPacketBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no LayoutParams from a container and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyBaseFragmentRedPacketBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build LayoutParams for the root from it, while false
        // keeps inflate returning the layout root rather than parent; attaching is then done by
        // hand below.
        View root = inflater.inflate(R.layout.bjy_base_fragment_red_packet, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, since addView is called on
            // it directly.
            parent.addView(root);
        }
        // The lookups run on the tree just inflated, so a missing required id here means the
        // layout resource and this class do not match.
        return bind(root);
    }

    @NonNull
    public static BjyBaseFragmentRedPacketBinding bind(@NonNull View rootView) {
        // id holds the last required view looked up, so the error can name the missing one.
        int id;
        // Labeled block: any failed check breaks out of it to the throw below, and the return at
        // its end is the only normal exit.
        missingId: {
            // These three views are optional in the layout and may be null.
            AppCompatImageView baseRedPacketResultCloseIv = ViewBindings.findChildViewById(rootView, R.id.base_red_packet_result_close_iv);
            View baseRedPacketResultDividerView = ViewBindings.findChildViewById(rootView, R.id.base_red_packet_result_divider_view);
            TextView baseRedPacketResultTitleTv = ViewBindings.findChildViewById(rootView, R.id.base_red_packet_result_title_tv);

            // Each required view follows the same pattern: set id, look the view up, and break on
            // null, so id names the view that failed. Lookups go in alphabetical order of field
            // name and only the first absent one is reported; if both iv_phb_bg and
            // tv_red_not_next were absent, the message would name iv_phb_bg.
            id = R.id.bjy_red_packet_result_container;
            // findChildViewById searches below rootView and returns null rather than throwing when
            // nothing matches.
            RelativeLayout bjyRedPacketResultContainer = ViewBindings.findChildViewById(rootView, id);
            if (bjyRedPacketResultContainer == null) {
                break missingId;
            }

            id = R.id.bjy_red_packet_result_img;
            AppCompatImageView bjyRedPacketResultImg = ViewBindings.findChildViewById(rootView, id);
            if (bjyRedPacketResultImg == null) {
                break missingId;
            }

            id = R.id.bjy_red_packet_result_message;
            TextView bjyRedPacketResultMessage = ViewBindings.findChildViewById(rootView, id);
            if (bjyRedPacketResultMessage == null) {
                break missingId;
            }

            id = R.id.bjy_red_packet_result_republish;
            TextView bjyRedPacketResultRepublish = ViewBindings.findChildViewById(rootView, id);
            if (bjyRedPacketResultRepublish == null) {
                break missingId;
            }

            id = R.id.bjy_red_packet_result_title_container;
            // Taken as a plain View because it is the root of an included layout; bind on the
            // included layout's binding class then resolves the views inside it.
            View bjyRedPacketResultTitleContainer = ViewBindings.findChildViewById(rootView, id);
            if (bjyRedPacketResultTitleContainer == null) {
                break missingId;
            }
            // Runs only after the null check above, so bind always receives a non-null view here.
            UibaseWindowCommonTitleLayoutBinding binding_bjyRedPacketResultTitleContainer = UibaseWindowCommonTitleLayoutBinding.bind(bjyRedPacketResultTitleContainer);

            id = R.id.bjy_red_packet_result_watch;
            TextView bjyRedPacketResultWatch = ViewBindings.findChildViewById(rootView, id);
            if (bjyRedPacketResultWatch == null) {
                break missingId;
            }

            id = R.id.btn_reb_phb_close;
            ImageView btnRebPhbClose = ViewBindings.findChildViewById(rootView, id);
            if (btnRebPhbClose == null) {
                break missingId;
            }

            id = R.id.iv_phb_bg;
            ImageView ivPhbBg = ViewBindings.findChildViewById(rootView, id);
            if (ivPhbBg == null) {
                break missingId;
            }

            id = R.id.iv_red_none_icon;
            ImageView ivRedNoneIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivRedNoneIcon == null) {
                break missingId;
            }

            id = R.id.iv_red_not_icon;
            ImageView ivRedNotIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivRedNotIcon == null) {
                break missingId;
            }

            id = R.id.iv_red_packet_bg_start;
            ImageView ivRedPacketBgStart = ViewBindings.findChildViewById(rootView, id);
            if (ivRedPacketBgStart == null) {
                break missingId;
            }

            id = R.id.iv_red_packet_bg_start_bubble;
            ImageView ivRedPacketBgStartBubble = ViewBindings.findChildViewById(rootView, id);
            if (ivRedPacketBgStartBubble == null) {
                break missingId;
            }

            id = R.id.ll_fragment_red_title;
            LinearLayout llFragmentRedTitle = ViewBindings.findChildViewById(rootView, id);
            if (llFragmentRedTitle == null) {
                break missingId;
            }

            id = R.id.ll_red_credit;
            LinearLayout llRedCredit = ViewBindings.findChildViewById(rootView, id);
            if (llRedCredit == null) {
                break missingId;
            }

            id = R.id.lv_fragment_top;
            ListView lvFragmentTop = ViewBindings.findChildViewById(rootView, id);
            if (lvFragmentTop == null) {
                break missingId;
            }

            id = R.id.red_pocket_go_tv;
            TextView redPocketGoTv = ViewBindings.findChildViewById(rootView, id);
            if (redPocketGoTv == null) {
                break missingId;
            }

            id = R.id.rl_fragment_redpacket_phb;
            RelativeLayout rlFragmentRedpacketPhb = ViewBindings.findChildViewById(rootView, id);
            if (rlFragmentRedpacketPhb == null) {
                break missingId;
            }

            id = R.id.rl_fragment_redpacket_time;
            RelativeLayout rlFragmentRedpacketTime = ViewBindings.findChildViewById(rootView, id);
            if (rlFragmentRedpacketTime == null) {
                break missingId;
            }

            id = R.id.rl_lp_ui_redpack_none;
            RelativeLayout rlLpUiRedpackNone = ViewBindings.findChildViewById(rootView, id);
            if (rlLpUiRedpackNone == null) {
                break missingId;
            }

            id = R.id.rl_not_red;
            RelativeLayout rlNotRed = ViewBindings.findChildViewById(rootView, id);
            if (rlNotRed == null) {
                break missingId;
            }

            // No lookup and no null check: the root itself carries this id, and a search of its
            // children would not find it, so the root is cast directly. id is left holding
            // rl_not_red, which is harmless because that lookup has already succeeded.
            RelativeLayout rlRedPacket = (RelativeLayout) rootView;

            id = R.id.rl_red_rob;
            RelativeLayout rlRedRob = ViewBindings.findChildViewById(rootView, id);
            if (rlRedRob == null) {
                break missingId;
            }

            id = R.id.tsf_red_packet;
            TransparentSurfaceView tsfRedPacket = ViewBindings.findChildViewById(rootView, id);
            if (tsfRedPacket == null) {
                break missingId;
            }

            id = R.id.tv_red_have_button;
            TextView tvRedHaveButton = ViewBindings.findChildViewById(rootView, id);
            if (tvRedHaveButton == null) {
                break missingId;
            }

            id = R.id.tv_red_not_next;
            TextView tvRedNotNext = ViewBindings.findChildViewById(rootView, id);
            if (tvRedNotNext == null) {
                break missingId;
            }

            id = R.id.tv_red_packet_time_start;
            TextView tvRedPacketTimeStart = ViewBindings.findChildViewById(rootView, id);
            if (tvRedPacketTimeStart == null) {
                break missingId;
            }

            id = R.id.tv_red_rob_credit;
            TextView tvRedRobCredit = ViewBindings.findChildViewById(rootView, id);
            if (tvRedRobCredit == null) {
                break missingId;
            }

            // Reached only when all 26 checked lookups succeeded; the same cast as for rlRedPacket
            // is used, so getRoot and rlRedPacket return one object.
            return new BjyBaseFragmentRedPacketBinding((RelativeLayout) rootView,
                baseRedPacketResultCloseIv, baseRedPacketResultDividerView,
                baseRedPacketResultTitleTv, bjyRedPacketResultContainer, bjyRedPacketResultImg,
                bjyRedPacketResultMessage, bjyRedPacketResultRepublish,
                binding_bjyRedPacketResultTitleContainer, bjyRedPacketResultWatch, btnRebPhbClose,
                ivPhbBg, ivRedNoneIcon, ivRedNotIcon, ivRedPacketBgStart, ivRedPacketBgStartBubble,
                llFragmentRedTitle, llRedCredit, lvFragmentTop, redPocketGoTv,
                rlFragmentRedpacketPhb, rlFragmentRedpacketTime, rlLpUiRedpackNone, rlNotRed,
                rlRedPacket, rlRedRob, tsfRedPacket, tvRedHaveButton, tvRedNotNext,
                tvRedPacketTimeStart, tvRedRobCredit);
        }
        // getResourceName turns the numeric id into a full name of the form package:id/entry; for
        // a missing rl_red_rob, the message would end in id/rl_red_rob.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException, so a caller that catches that type also catches a
        // layout mismatch here.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
