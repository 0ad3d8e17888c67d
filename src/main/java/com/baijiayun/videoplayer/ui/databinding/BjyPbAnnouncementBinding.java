/*
 * Gives typed access to the announcement layout: two text views and a ViewStub for an empty state,
 * under a ConstraintLayout root. bind finds each by ID in a fixed order and throws a
 * NullPointerException naming the first one missing, so a returned binding has all three.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.videoplayer.ui.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyPbAnnouncementBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds the stub itself, not the view it inflates; once ViewStub.inflate runs, the stub leaves
     * the view tree and this field points at a detached view, so the inflated content comes from
     * inflate's return value.
     */
    @NonNull
    public final ViewStub emptyAnnouncementLayout;

    @NonNull
    public final TextView tvAnnouncementNoticeInfo;

    @NonNull
    public final TextView tvAnnouncementNoticeInfoTips;

    private BjyPbAnnouncementBinding(@NonNull ConstraintLayout rootView,
            @NonNull ViewStub emptyAnnouncementLayout, @NonNull TextView tvAnnouncementNoticeInfo,
            @NonNull TextView tvAnnouncementNoticeInfoTips) {
        this.rootView = rootView;
        this.emptyAnnouncementLayout = emptyAnnouncementLayout;
        this.tvAnnouncementNoticeInfo = tvAnnouncementNoticeInfo;
        this.tvAnnouncementNoticeInfoTips = tvAnnouncementNoticeInfoTips;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyPbAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyPbAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned root is the inflated layout; a true
        // attachToParent needs a non-null parent for the addView call.
        View root = inflater.inflate(R.layout.bjy_pb_announcement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyPbAnnouncementBinding bind(@NonNull View rootView) {
        // Set before each lookup, so the ID that caused a break is the one reported.
        int id;
        missingId: {
            id = R.id.empty_announcement_layout;
            // Found only while the stub is still in the tree; calling bind on a root whose stub
            // has already been inflated makes this lookup fail and the call throw.
            ViewStub emptyAnnouncementLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyAnnouncementLayout == null) {
                break missingId;
            }

            id = R.id.tv_announcement_notice_info;
            TextView tvAnnouncementNoticeInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvAnnouncementNoticeInfo == null) {
                break missingId;
            }

            id = R.id.tv_announcement_notice_info_tips;
            TextView tvAnnouncementNoticeInfoTips = ViewBindings.findChildViewById(rootView, id);
            if (tvAnnouncementNoticeInfoTips == null) {
                break missingId;
            }

            // Reached only when all three lookups succeeded; the root is cast to ConstraintLayout
            // only at this point.
            return new BjyPbAnnouncementBinding((ConstraintLayout) rootView, emptyAnnouncementLayout,
                    tvAnnouncementNoticeInfo, tvAnnouncementNoticeInfoTips);
        }
        // getResourceName maps the failing numeric ID to a name such as
        // package:id/tv_announcement_notice_info for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
