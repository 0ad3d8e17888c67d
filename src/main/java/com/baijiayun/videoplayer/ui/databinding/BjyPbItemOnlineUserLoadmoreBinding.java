/*
 * Binds R.layout.bjy_pb_item_online_user_loadmore, which yields a LinearLayout root and one
 * required ProgressBar. inflate builds the view and hands it to bind, which checks the single
 * child before constructing the binding.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.baijiayun.videoplayer.ui.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyPbItemOnlineUserLoadmoreBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ProgressBar itemOnlineUserProgress;

    private BjyPbItemOnlineUserLoadmoreBinding(@NonNull LinearLayout rootView,
            @NonNull ProgressBar itemOnlineUserProgress) {
        this.rootView = rootView;
        this.itemOnlineUserProgress = itemOnlineUserProgress;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyPbItemOnlineUserLoadmoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyPbItemOnlineUserLoadmoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bjy_pb_item_online_user_loadmore, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyPbItemOnlineUserLoadmoreBinding bind(@NonNull View rootView) {
        // With a single view to find, a plain if takes the place of a labeled block. The id is
        // fixed, so the error always names item_online_user_progress.
        int id = R.id.item_online_user_progress;
        ProgressBar itemOnlineUserProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
        if (itemOnlineUserProgress == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root cast runs only after the progress bar is found, so a missing child is reported
        // before a wrong root type.
        return new BjyPbItemOnlineUserLoadmoreBinding((LinearLayout) rootView,
                itemOnlineUserProgress);
    }
}
