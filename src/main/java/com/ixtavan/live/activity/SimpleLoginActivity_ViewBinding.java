/*
 * Looks up six views of a SimpleLoginActivity by id and stores them in its fields. Clicks on the
 * login button go to the activity's onClick through a debouncing listener. unbind nulls those
 * fields, removes the click listener and can run once only; a second call throws
 * IllegalStateException.
 */
package com.ixtavan.live.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavan.live.R;

public class SimpleLoginActivity_ViewBinding implements Unbinder {
    private SimpleLoginActivity target;

    /**
     * Keeps the login button so unbind can detach its listener after the target's field has been
     * nulled.
     */
    private View view7f070036;

    public SimpleLoginActivity_ViewBinding(SimpleLoginActivity target) {
        // Searches from the window's decor view, which holds the whole content set by
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public SimpleLoginActivity_ViewBinding(final SimpleLoginActivity target, View source) {
        this.target = target;

        View view;
        target.mActivityLoginInviteCode = Utils.findRequiredViewAsType(source, R.id.activity_login_invite_code, "field 'mActivityLoginInviteCode'", EditText.class);
        target.mActivityLoginNickName = Utils.findRequiredViewAsType(source, R.id.activity_login_nick_name, "field 'mActivityLoginNickName'", EditText.class);
        target.mInputLayout1 = Utils.findRequiredViewAsType(source, R.id.activity_login_input_ll_1, "field 'mInputLayout1'", LinearLayout.class);
        target.mInputLayout2 = Utils.findRequiredViewAsType(source, R.id.activity_login_input_ll_2, "field 'mInputLayout2'", ViewGroup.class);
        target.mCodeLoginReturn = Utils.findRequiredViewAsType(source, R.id.activity_login_interactive_class_list_back, "field 'mCodeLoginReturn'", TextView.class);
        // The view is fetched untyped first because it serves both as the field and as the click
        // source; the description string names both uses in lookup errors.
        view = Utils.findRequiredView(source, R.id.activity_login_btn, "field 'mActivityLoginBtn' and method 'onClick'");
        target.mActivityLoginBtn = Utils.castView(view, R.id.activity_login_btn, "field 'mActivityLoginBtn'", Button.class);
        view7f070036 = view;
        // The debouncing listener suppresses rapid repeat clicks, so a quick double tap on the
        // login button normally sends one login request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // target is captured here, so the listener keeps calling the activity even after
                // this.target is nulled; that is why unbind must also remove it.
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        SimpleLoginActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mActivityLoginInviteCode = null;
        target.mActivityLoginNickName = null;
        target.mInputLayout1 = null;
        target.mInputLayout2 = null;
        target.mCodeLoginReturn = null;
        target.mActivityLoginBtn = null;

        // Clearing the listener cuts the last link from the button back to the activity.
        view7f070036.setOnClickListener(null);
        view7f070036 = null;
    }
}
