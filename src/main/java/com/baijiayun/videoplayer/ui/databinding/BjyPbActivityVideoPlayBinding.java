/*
 * Gives typed access to the video play layout: a video view, an included wifi sub-layout wrapped
 * in its own binding, and a ControllerWebView, all under a RelativeLayout root. bind looks these
 * up in that order and throws a NullPointerException naming the first ID it cannot find. The root
 * is exposed both by getRoot and as videoRootContainer.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baijiayun.livebase.widgets.view.webview.ControllerWebView;
import com.baijiayun.videoplayer.ui.R;
import com.baijiayun.videoplayer.ui.widget.BJYVideoView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyPbActivityVideoPlayBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final BJYVideoView bjyvideoview;

    /**
     * A nested binding, built by BjyPbLayoutWifiBinding.bind on the view with ID layout_wifi.
     */
    @NonNull
    public final BjyPbLayoutWifiBinding layoutWifi;

    /**
     * Same object as the root; bind fills it by casting rather than by an ID lookup.
     */
    @NonNull
    public final RelativeLayout videoRootContainer;

    @NonNull
    public final ControllerWebView webView;

    private BjyPbActivityVideoPlayBinding(@NonNull RelativeLayout rootView,
            @NonNull BJYVideoView bjyvideoview, @NonNull BjyPbLayoutWifiBinding layoutWifi,
            @NonNull RelativeLayout videoRootContainer, @NonNull ControllerWebView webView) {
        this.rootView = rootView;
        this.bjyvideoview = bjyvideoview;
        this.layoutWifi = layoutWifi;
        this.videoRootContainer = videoRootContainer;
        this.webView = webView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyPbActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyPbActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the returned view is the layout root; parent, when given,
        // only supplies layout params, and must be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.bjy_pb_activity_video_play, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyPbActivityVideoPlayBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.bjyvideoview;
            BJYVideoView bjyvideoview = ViewBindings.findChildViewById(rootView, id);
            if (bjyvideoview == null) {
                break missingId;
            }

            id = R.id.layout_wifi;
            View layoutWifi = ViewBindings.findChildViewById(rootView, id);
            if (layoutWifi == null) {
                break missingId;
            }
            // May throw from the included layout's own bind if its children are absent, even
            // though layout_wifi was found.
            BjyPbLayoutWifiBinding binding_layoutWifi = BjyPbLayoutWifiBinding.bind(layoutWifi);

            // Cast, not looked up, so id still holds layout_wifi here; a root that is not a
            // RelativeLayout throws ClassCastException at this point, before web_view is checked.
            RelativeLayout videoRootContainer = (RelativeLayout) rootView;

            id = R.id.web_view;
            ControllerWebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            return new BjyPbActivityVideoPlayBinding((RelativeLayout) rootView, bjyvideoview, binding_layoutWifi,
                    videoRootContainer, webView);
        }
        // The id left by the failed lookup is mapped to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
