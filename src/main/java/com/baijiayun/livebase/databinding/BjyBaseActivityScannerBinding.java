/*
 * Gives typed access to the views of the bjy_base_activity_scanner layout, whose root must be a
 * ConstraintLayout. inflate builds the view tree and hands it to bind. bind looks up each required
 * child by id in a fixed order and, if one is absent, throws a NullPointerException naming the
 * first missing resource. Otherwise the found views are stored in final fields that callers read
 * directly.
 */
package com.baijiayun.livebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.livebase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public final class BjyBaseActivityScannerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView closeIv;

    @NonNull
    public final DecoratedBarcodeView dbarcodeView;

    @NonNull
    public final ImageView imgIv;

    @NonNull
    public final TextView imgTv;

    @NonNull
    public final TextView scannerTv;

    @NonNull
    public final TextView wifiTv;

    private BjyBaseActivityScannerBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView closeIv, @NonNull DecoratedBarcodeView dbarcodeView,
            @NonNull ImageView imgIv, @NonNull TextView imgTv, @NonNull TextView scannerTv,
            @NonNull TextView wifiTv) {
        this.rootView = rootView;
        this.closeIv = closeIv;
        this.dbarcodeView = dbarcodeView;
        this.imgIv = imgIv;
        this.imgTv = imgTv;
        this.scannerTv = scannerTv;
        this.wifiTv = wifiTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyBaseActivityScannerBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the inflated root gets no layout params from a container and is
        // not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyBaseActivityScannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so the parent only supplies layout params. Attaching
        // happens below and only when asked, and in that case parent must be non-null.
        View root = inflater.inflate(R.layout.bjy_base_activity_scanner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyBaseActivityScannerBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labelled block with id still holding the id just
        // searched, so the code after the block reports exactly the view that was missing.
        missingId: {
            id = R.id.close_iv;
            AppCompatImageView closeIv = ViewBindings.findChildViewById(rootView, id);
            if (closeIv == null) {
                break missingId;
            }

            id = R.id.dbarcode_view;
            DecoratedBarcodeView dbarcodeView = ViewBindings.findChildViewById(rootView, id);
            if (dbarcodeView == null) {
                break missingId;
            }

            id = R.id.img_iv;
            ImageView imgIv = ViewBindings.findChildViewById(rootView, id);
            if (imgIv == null) {
                break missingId;
            }

            id = R.id.img_tv;
            TextView imgTv = ViewBindings.findChildViewById(rootView, id);
            if (imgTv == null) {
                break missingId;
            }

            id = R.id.scanner_tv;
            TextView scannerTv = ViewBindings.findChildViewById(rootView, id);
            if (scannerTv == null) {
                break missingId;
            }

            id = R.id.wifi_tv;
            TextView wifiTv = ViewBindings.findChildViewById(rootView, id);
            if (wifiTv == null) {
                break missingId;
            }

            // The root is cast without a check; a root that is not a ConstraintLayout throws
            // ClassCastException here even when every child was found.
            return new BjyBaseActivityScannerBinding((ConstraintLayout) rootView, closeIv,
                    dbarcodeView, imgIv, imgTv, scannerTv, wifiTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
