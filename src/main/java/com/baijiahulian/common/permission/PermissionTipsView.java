/*
 * A Dialog pinned to the top of the screen that shows an icon, a title and a message in one of two
 * layouts. The Builder collects these values and build() passes the Builder itself to the
 * constructor, which inflates the layout, fills the three views and styles the window.
 */
package com.baijiahulian.common.permission;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The tip shown at the top of the screen while the system asks for a permission: an icon, a title
 * and why it is needed. {@link AppPermissions} shows it for the time of the request.
 */
public class PermissionTipsView extends Dialog {

    PermissionTipsView(Builder builder) {
        super(builder.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // portrait defaults to true in the Builder, so the port_ layout is used unless
        // setOrientation(false) is called.
        setContentView(builder.portrait ? R.layout.port_permissions_tips_dialog : R.layout.permissions_tips_dialog);
        ((ImageView) findViewById(R.id.iconImageView)).setImageResource(builder.icon);
        ((TextView) findViewById(R.id.titleTextView)).setText(builder.title);
        ((TextView) findViewById(R.id.messageTextView)).setText(builder.message);
        // A transparent background lets the layout draw its own shape; TOP gravity with full width
        // and wrapped height makes it a strip at the top; clearing FLAG_DIM_BEHIND leaves the
        // screen behind undimmed.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.TOP);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    /**
     * Each setter returns the builder so calls chain; each build() call makes a new dialog from
     * the current values.
     */
    public static class Builder {
        private final Context context;
        /**
         * A drawable resource id for the icon view; it stays 0 unless setIcon is called.
         */
        private int icon;
        private String title;
        private String message;
        private boolean portrait = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /** true: the portrait form of the tip. */
        public Builder setOrientation(boolean portrait) {
            this.portrait = portrait;
            return this;
        }

        public PermissionTipsView build() {
            return new PermissionTipsView(this);
        }
    }
}
