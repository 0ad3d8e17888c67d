/*
 * Holds typed references to the views of the bjy_base_dialog_screen_mirror layout. inflate creates
 * the layout tree, optionally adds it to a parent, and passes it to bind. bind searches for each
 * required child id in declaration order and stops at the first one absent, throwing a
 * NullPointerException that names it. The container field is not looked up by id: it is the root
 * itself, so container and getRoot() return the same ConstraintLayout.
 */
package com.baijiayun.livebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.livebase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyBaseDialogScreenMirrorBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView closeIv;

    @NonNull
    public final TextView codeConnectBtn;

    @NonNull
    public final TextView codeConnectTipBtn;

    /**
     * Same object as rootView, so changes made through container and through getRoot() apply to
     * one view.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView disconnectTv;

    @NonNull
    public final ImageView emptyDeviceIv;

    @NonNull
    public final TextView emptyDeviceTv;

    @NonNull
    public final TextView nearbyDeviceTv;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ImageView refreshIv;

    @NonNull
    public final TextView scanConnectBtn;

    @NonNull
    public final TextView scanConnectTipBtn;

    @NonNull
    public final LinearLayout searchContainer;

    @NonNull
    public final TextView tipTv1;

    @NonNull
    public final TextView tipTv2;

    @NonNull
    public final TextView tipTv3;

    @NonNull
    public final TextView titleTv;

    @NonNull
    public final TextView wifiTv;

    /**
     * Private, so instances come only from bind, which passes in only views it actually found.
     */
    private BjyBaseDialogScreenMirrorBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView closeIv, @NonNull TextView codeConnectBtn,
            @NonNull TextView codeConnectTipBtn, @NonNull ConstraintLayout container,
            @NonNull TextView disconnectTv, @NonNull ImageView emptyDeviceIv,
            @NonNull TextView emptyDeviceTv, @NonNull TextView nearbyDeviceTv,
            @NonNull RecyclerView recyclerView, @NonNull ImageView refreshIv,
            @NonNull TextView scanConnectBtn, @NonNull TextView scanConnectTipBtn,
            @NonNull LinearLayout searchContainer, @NonNull TextView tipTv1,
            @NonNull TextView tipTv2, @NonNull TextView tipTv3, @NonNull TextView titleTv,
            @NonNull TextView wifiTv) {
        this.rootView = rootView;
        this.closeIv = closeIv;
        this.codeConnectBtn = codeConnectBtn;
        this.codeConnectTipBtn = codeConnectTipBtn;
        this.container = container;
        this.disconnectTv = disconnectTv;
        this.emptyDeviceIv = emptyDeviceIv;
        this.emptyDeviceTv = emptyDeviceTv;
        this.nearbyDeviceTv = nearbyDeviceTv;
        this.recyclerView = recyclerView;
        this.refreshIv = refreshIv;
        this.scanConnectBtn = scanConnectBtn;
        this.scanConnectTipBtn = scanConnectTipBtn;
        this.searchContainer = searchContainer;
        this.tipTv1 = tipTv1;
        this.tipTv2 = tipTv2;
        this.tipTv3 = tipTv3;
        this.titleTv = titleTv;
        this.wifiTv = wifiTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyBaseDialogScreenMirrorBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent layout params and stays detached until the
        // caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyBaseDialogScreenMirrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here, so inflation only borrows the parent's layout params. The
        // optional addView below is the only attach step, and it needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.bjy_base_dialog_screen_mirror, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyBaseDialogScreenMirrorBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this labelled block, leaving id set to the id just
        // searched so the lines after the block can name it. Lookups run in the order below, so
        // only the first missing view is reported.
        missingId: {
            id = R.id.close_iv;
            ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
            if (closeIv == null) {
                break missingId;
            }

            id = R.id.code_connect_btn;
            TextView codeConnectBtn = ViewBindings.findChildViewById(rootView, id);
            if (codeConnectBtn == null) {
                break missingId;
            }

            id = R.id.code_connect_tip_btn;
            TextView codeConnectTipBtn = ViewBindings.findChildViewById(rootView, id);
            if (codeConnectTipBtn == null) {
                break missingId;
            }

            // container is taken as the root itself rather than found by id. This cast runs before
            // the remaining lookups, so a root that is not a ConstraintLayout throws
            // ClassCastException here even if a later child is also missing.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.disconnect_tv;
            TextView disconnectTv = ViewBindings.findChildViewById(rootView, id);
            if (disconnectTv == null) {
                break missingId;
            }

            id = R.id.empty_device_iv;
            ImageView emptyDeviceIv = ViewBindings.findChildViewById(rootView, id);
            if (emptyDeviceIv == null) {
                break missingId;
            }

            id = R.id.empty_device_tv;
            TextView emptyDeviceTv = ViewBindings.findChildViewById(rootView, id);
            if (emptyDeviceTv == null) {
                break missingId;
            }

            id = R.id.nearby_device_tv;
            TextView nearbyDeviceTv = ViewBindings.findChildViewById(rootView, id);
            if (nearbyDeviceTv == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            // The RecyclerView is only bound here; this class sets neither its adapter nor its
            // layout manager.
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refresh_iv;
            ImageView refreshIv = ViewBindings.findChildViewById(rootView, id);
            if (refreshIv == null) {
                break missingId;
            }

            id = R.id.scan_connect_btn;
            TextView scanConnectBtn = ViewBindings.findChildViewById(rootView, id);
            if (scanConnectBtn == null) {
                break missingId;
            }

            id = R.id.scan_connect_tip_btn;
            TextView scanConnectTipBtn = ViewBindings.findChildViewById(rootView, id);
            if (scanConnectTipBtn == null) {
                break missingId;
            }

            id = R.id.search_container;
            LinearLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
            if (searchContainer == null) {
                break missingId;
            }

            id = R.id.tip_tv1;
            TextView tipTv1 = ViewBindings.findChildViewById(rootView, id);
            if (tipTv1 == null) {
                break missingId;
            }

            id = R.id.tip_tv2;
            TextView tipTv2 = ViewBindings.findChildViewById(rootView, id);
            if (tipTv2 == null) {
                break missingId;
            }

            id = R.id.tip_tv3;
            TextView tipTv3 = ViewBindings.findChildViewById(rootView, id);
            if (tipTv3 == null) {
                break missingId;
            }

            id = R.id.title_tv;
            TextView titleTv = ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }

            id = R.id.wifi_tv;
            TextView wifiTv = ViewBindings.findChildViewById(rootView, id);
            if (wifiTv == null) {
                break missingId;
            }

            // The root is cast again for the rootView field, so container and rootView end up as
            // the same instance.
            return new BjyBaseDialogScreenMirrorBinding((ConstraintLayout) rootView, closeIv,
                    codeConnectBtn, codeConnectTipBtn, container, disconnectTv, emptyDeviceIv,
                    emptyDeviceTv, nearbyDeviceTv, recyclerView, refreshIv, scanConnectBtn,
                    scanConnectTipBtn, searchContainer, tipTv1, tipTv2, tipTv3, titleTv, wifiTv);
        }
        // Reached only through a break; getResourceName turns the stored id into its full resource
        // name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
