/*
 * Binds the fragment_layout_white_study_report_detail layout: a ConstraintLayout root holding a
 * BJWebViewImpl web view, a back ImageView and a title TextView. inflate builds the tree and
 * passes its root to bind. bind finds the three views by id in order and returns a holder, or
 * throws NullPointerException naming the first absent id.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.livebase.widgets.view.webview.BJWebViewImpl;
import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentLayoutWhiteStudyReportDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Typed as BJWebViewImpl, so the layout's detail_webView element must be that class or a
     * subclass, or bind throws ClassCastException.
     */
    @NonNull
    public final BJWebViewImpl detailWebView;
    @NonNull
    public final ImageView toolbarBackIv;
    @NonNull
    public final TextView toolbarTitleTv;

    private FragmentLayoutWhiteStudyReportDetailBinding(@NonNull ConstraintLayout rootView,
                                                       @NonNull BJWebViewImpl detailWebView,
                                                       @NonNull ImageView toolbarBackIv,
                                                       @NonNull TextView toolbarTitleTv) {
        this.rootView = rootView;
        this.detailWebView = detailWebView;
        this.toolbarBackIv = toolbarBackIv;
        this.toolbarTitleTv = toolbarTitleTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLayoutWhiteStudyReportDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLayoutWhiteStudyReportDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes the inflater return the layout root itself, which bind needs, while parent
        // still supplies layout params. attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.fragment_layout_white_study_report_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLayoutWhiteStudyReportDetailBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so a break leaves it on the missing view. If
        // toolbar_back_iv is absent, the message names it and toolbar_title_tv is never searched.
        missingId: {
            id = R.id.detail_webView;
            BJWebViewImpl detailWebView = (BJWebViewImpl) ViewBindings.findChildViewById(rootView, id);
            if (detailWebView == null) {
                break missingId;
            }

            id = R.id.toolbar_back_iv;
            ImageView toolbarBackIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (toolbarBackIv == null) {
                break missingId;
            }

            id = R.id.toolbar_title_tv;
            TextView toolbarTitleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitleTv == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new FragmentLayoutWhiteStudyReportDetailBinding((ConstraintLayout) rootView,
                    detailWebView, toolbarBackIv, toolbarTitleTv);
        }
        // getResourceName turns the numeric id into its package:id/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
