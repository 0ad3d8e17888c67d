/*
 * Holds typed references to the views of the playback screen layout, so callers reach each one as
 * a field instead of looking it up by ID. Either inflate method builds the layout from
 * R.layout.bjy_pb_activity_playback and hands its root to bind. bind looks up every required child
 * and wraps the two included sub-layouts in their own binding objects. It throws an exception
 * naming the first ID it cannot find, so a binding exists only when every lookup succeeded and
 * every public field is non-null.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.videoplayer.ui.R;
import com.baijiayun.videoplayer.ui.widget.BJYPlaybackContainer;
import com.baijiayun.videoplayer.ui.widget.BJYVideoView;
import com.baijiayun.videoplayer.ui.widget.CustomerGiftView;
import com.baijiayun.videoplayer.ui.widget.DragFrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyPbActivityPlaybackBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the same object as pbRoomRootContainer, since bind passes the one
     * root view for both.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final DragFrameLayout activityCloudVideoContainer;

    @NonNull
    public final DragFrameLayout activityDialogQuestionTool;

    @NonNull
    public final DragFrameLayout activityDialogTimer;

    /**
     * A nested binding rather than a plain view: bind builds it by calling
     * BjyPbLayoutAlbumEmptyBinding.bind on the view found under album_empty_view.
     */
    @NonNull
    public final BjyPbLayoutAlbumEmptyBinding albumEmptyView;

    @NonNull
    public final FrameLayout flPbChatContentContainer;

    @NonNull
    public final BJYPlaybackContainer flPbContainerBig;

    @NonNull
    public final ImageView fragmentLeftMenuAnnouncement;

    @NonNull
    public final ImageView fragmentLeftMenuQuestionAnswer;

    @NonNull
    public final ImageView fragmentLeftMenuScreenMirror;

    @NonNull
    public final ImageView ivPbChatSwitch;

    /**
     * A nested binding, built by BjyPbLayoutWifiBinding.bind on the view found under layout_wifi.
     */
    @NonNull
    public final BjyPbLayoutWifiBinding layoutWifi;

    @NonNull
    public final BJYVideoView pbBjyCloudVideoView;

    @NonNull
    public final LinearLayout pbBjyGiftContainer;

    @NonNull
    public final CustomerGiftView pbBjyGiftView;

    @NonNull
    public final BJYVideoView pbBjyVideoview;

    /**
     * Not looked up by ID: bind casts the root view itself into this field, so it is identical to
     * getRoot().
     */
    @NonNull
    public final ConstraintLayout pbRoomRootContainer;

    @NonNull
    public final ImageView switchIv;

    @NonNull
    public final DragFrameLayout videoDragLayout;

    /**
     * Private, so instances come only from bind, which has already found every argument; the
     * constructor only stores the references.
     */
    private BjyPbActivityPlaybackBinding(@NonNull ConstraintLayout rootView,
            @NonNull DragFrameLayout activityCloudVideoContainer,
            @NonNull DragFrameLayout activityDialogQuestionTool,
            @NonNull DragFrameLayout activityDialogTimer,
            @NonNull BjyPbLayoutAlbumEmptyBinding albumEmptyView,
            @NonNull FrameLayout flPbChatContentContainer,
            @NonNull BJYPlaybackContainer flPbContainerBig,
            @NonNull ImageView fragmentLeftMenuAnnouncement,
            @NonNull ImageView fragmentLeftMenuQuestionAnswer,
            @NonNull ImageView fragmentLeftMenuScreenMirror,
            @NonNull ImageView ivPbChatSwitch,
            @NonNull BjyPbLayoutWifiBinding layoutWifi,
            @NonNull BJYVideoView pbBjyCloudVideoView,
            @NonNull LinearLayout pbBjyGiftContainer,
            @NonNull CustomerGiftView pbBjyGiftView,
            @NonNull BJYVideoView pbBjyVideoview,
            @NonNull ConstraintLayout pbRoomRootContainer,
            @NonNull ImageView switchIv,
            @NonNull DragFrameLayout videoDragLayout) {
        this.rootView = rootView;
        this.activityCloudVideoContainer = activityCloudVideoContainer;
        this.activityDialogQuestionTool = activityDialogQuestionTool;
        this.activityDialogTimer = activityDialogTimer;
        this.albumEmptyView = albumEmptyView;
        this.flPbChatContentContainer = flPbChatContentContainer;
        this.flPbContainerBig = flPbContainerBig;
        this.fragmentLeftMenuAnnouncement = fragmentLeftMenuAnnouncement;
        this.fragmentLeftMenuQuestionAnswer = fragmentLeftMenuQuestionAnswer;
        this.fragmentLeftMenuScreenMirror = fragmentLeftMenuScreenMirror;
        this.ivPbChatSwitch = ivPbChatSwitch;
        this.layoutWifi = layoutWifi;
        this.pbBjyCloudVideoView = pbBjyCloudVideoView;
        this.pbBjyGiftContainer = pbBjyGiftContainer;
        this.pbBjyGiftView = pbBjyGiftView;
        this.pbBjyVideoview = pbBjyVideoview;
        this.pbRoomRootContainer = pbRoomRootContainer;
        this.switchIv = switchIv;
        this.videoDragLayout = videoDragLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyPbActivityPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the layout root's layout_ attributes produce no layout params until
        // the view is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyPbActivityPlaybackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the inflater returns the inflated root rather than the
        // parent, and parent only supplies layout params; attaching is done by hand below.
        View root = inflater.inflate(R.layout.bjy_pb_activity_playback, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyPbActivityPlaybackBinding bind(@NonNull View rootView) {
        // id is set before each lookup so that, when a lookup breaks out of the block, it still
        // holds the ID that failed and can be named in the exception.
        int id;
        // Labeled block: each failed lookup breaks to the exception code below, and only reaching
        // the return at its end yields a binding. Lookups run in field order from
        // activity_cloud_video_container onward, so when several views are absent the first in
        // that order is reported.
        missingId: {
            id = R.id.activity_cloud_video_container;
            // findChildViewById returns null when no view with this ID is found; its generic
            // result is cast to the variable's type, so a view of another class under this ID
            // throws ClassCastException instead.
            DragFrameLayout activityCloudVideoContainer = ViewBindings.findChildViewById(rootView, id);
            if (activityCloudVideoContainer == null) {
                break missingId;
            }

            id = R.id.activity_dialog_question_tool;
            DragFrameLayout activityDialogQuestionTool = ViewBindings.findChildViewById(rootView, id);
            if (activityDialogQuestionTool == null) {
                break missingId;
            }

            id = R.id.activity_dialog_timer;
            DragFrameLayout activityDialogTimer = ViewBindings.findChildViewById(rootView, id);
            if (activityDialogTimer == null) {
                break missingId;
            }

            id = R.id.album_empty_view;
            View albumEmptyView = ViewBindings.findChildViewById(rootView, id);
            if (albumEmptyView == null) {
                break missingId;
            }
            // The included layout is bound by its own bind, which can throw for its own absent
            // children even though album_empty_view itself was found.
            BjyPbLayoutAlbumEmptyBinding binding_albumEmptyView = BjyPbLayoutAlbumEmptyBinding.bind(albumEmptyView);

            id = R.id.fl_pb_chat_content_container;
            FrameLayout flPbChatContentContainer = ViewBindings.findChildViewById(rootView, id);
            if (flPbChatContentContainer == null) {
                break missingId;
            }

            id = R.id.fl_pb_container_big;
            BJYPlaybackContainer flPbContainerBig = ViewBindings.findChildViewById(rootView, id);
            if (flPbContainerBig == null) {
                break missingId;
            }

            id = R.id.fragment_left_menu_announcement;
            ImageView fragmentLeftMenuAnnouncement = ViewBindings.findChildViewById(rootView, id);
            if (fragmentLeftMenuAnnouncement == null) {
                break missingId;
            }

            id = R.id.fragment_left_menu_question_answer;
            ImageView fragmentLeftMenuQuestionAnswer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentLeftMenuQuestionAnswer == null) {
                break missingId;
            }

            id = R.id.fragment_left_menu_screen_mirror;
            ImageView fragmentLeftMenuScreenMirror = ViewBindings.findChildViewById(rootView, id);
            if (fragmentLeftMenuScreenMirror == null) {
                break missingId;
            }

            id = R.id.iv_pb_chat_switch;
            ImageView ivPbChatSwitch = ViewBindings.findChildViewById(rootView, id);
            if (ivPbChatSwitch == null) {
                break missingId;
            }

            id = R.id.layout_wifi;
            View layoutWifi = ViewBindings.findChildViewById(rootView, id);
            if (layoutWifi == null) {
                break missingId;
            }
            // As with the album include, this call can throw for views missing inside the wifi
            // layout.
            BjyPbLayoutWifiBinding binding_layoutWifi = BjyPbLayoutWifiBinding.bind(layoutWifi);

            id = R.id.pb_bjy_cloud_video_view;
            BJYVideoView pbBjyCloudVideoView = ViewBindings.findChildViewById(rootView, id);
            if (pbBjyCloudVideoView == null) {
                break missingId;
            }

            id = R.id.pb_bjy_gift_container;
            LinearLayout pbBjyGiftContainer = ViewBindings.findChildViewById(rootView, id);
            if (pbBjyGiftContainer == null) {
                break missingId;
            }

            id = R.id.pb_bjy_gift_view;
            CustomerGiftView pbBjyGiftView = ViewBindings.findChildViewById(rootView, id);
            if (pbBjyGiftView == null) {
                break missingId;
            }

            id = R.id.pb_bjy_videoview;
            BJYVideoView pbBjyVideoview = ViewBindings.findChildViewById(rootView, id);
            if (pbBjyVideoview == null) {
                break missingId;
            }

            // No lookup and no id update here: the root itself is cast, so if all earlier lookups
            // pass and the root is not a ConstraintLayout, a ClassCastException is thrown rather
            // than the NullPointerException below.
            ConstraintLayout pbRoomRootContainer = (ConstraintLayout) rootView;

            id = R.id.switch_iv;
            ImageView switchIv = ViewBindings.findChildViewById(rootView, id);
            if (switchIv == null) {
                break missingId;
            }

            id = R.id.video_drag_layout;
            DragFrameLayout videoDragLayout = ViewBindings.findChildViewById(rootView, id);
            if (videoDragLayout == null) {
                break missingId;
            }

            // Reached only when every lookup above found its view; the root is passed both as
            // rootView and as pbRoomRootContainer.
            return new BjyPbActivityPlaybackBinding((ConstraintLayout) rootView, activityCloudVideoContainer,
                    activityDialogQuestionTool, activityDialogTimer, binding_albumEmptyView, flPbChatContentContainer,
                    flPbContainerBig, fragmentLeftMenuAnnouncement, fragmentLeftMenuQuestionAnswer,
                    fragmentLeftMenuScreenMirror, ivPbChatSwitch, binding_layoutWifi, pbBjyCloudVideoView,
                    pbBjyGiftContainer, pbBjyGiftView, pbBjyVideoview, pbRoomRootContainer, switchIv, videoDragLayout);
        }
        // getResourceName turns the numeric ID left by the failed lookup into its resource name,
        // e.g. package:id/switch_iv when the switch_iv lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so callers are not forced to handle it; the message ends with the resource
        // name built above.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
