/*
 * Binds the views of SimpleEnterRoomDialogFragment's layout to its fields and wires two buttons to
 * its onClick and onCancel methods. The constructor finds each view by id in the source view,
 * assigns it to the fragment, and keeps the two clickable views in fields. unbind reverses this:
 * it clears the fragment's fields and detaches both click listeners, and it may only run once.
 */
package com.ixtavan.live.fragment;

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

public class SimpleEnterRoomDialogFragment_ViewBinding implements Unbinder {
    /**
     * Also marks whether the binding is live: unbind sets it to null and refuses to run again.
     */
    private SimpleEnterRoomDialogFragment target;

    /**
     * Kept only so unbind can remove the listener set on the login button.
     */
    private View activityLoginBtnView;
    private View activityCancelBtnView;

    public SimpleEnterRoomDialogFragment_ViewBinding(final SimpleEnterRoomDialogFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent or the view has the wrong type; the
        // quoted text names the field in that error.
        target.mActivityLoginInviteCode = Utils.findRequiredViewAsType(source, R.id.activity_login_invite_code, "field 'mActivityLoginInviteCode'", EditText.class);
        target.mActivityLoginNickName = Utils.findRequiredViewAsType(source, R.id.activity_login_nick_name, "field 'mActivityLoginNickName'", EditText.class);
        target.mInputLayout1 = Utils.findRequiredViewAsType(source, R.id.activity_login_input_ll_1, "field 'mInputLayout1'", LinearLayout.class);
        target.mInputLayout2 = Utils.findRequiredViewAsType(source, R.id.activity_login_input_ll_2, "field 'mInputLayout2'", ViewGroup.class);
        target.mCodeLoginReturn = Utils.findRequiredViewAsType(source, R.id.activity_login_interactive_class_list_back, "field 'mCodeLoginReturn'", TextView.class);
        // One lookup serves both the field and the click handler, so its error text names both.
        view = Utils.findRequiredView(source, R.id.activity_login_btn, "field 'mActivityLoginBtn' and method 'onClick'");
        target.mActivityLoginBtn = Utils.castView(view, R.id.activity_login_btn, "field 'mActivityLoginBtn'", Button.class);
        activityLoginBtnView = view;
        // The debouncing listener drops repeated clicks that arrive before the previous click has
        // been handled, so onClick is not run twice for one quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The cancel button gets no field, only a click binding; its view is stored so unbind can
        // detach the listener.
        view = Utils.findRequiredView(source, R.id.activity_cancel_btn, "method 'onCancel'");
        activityCancelBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancel(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SimpleEnterRoomDialogFragment target = this.target;
        // A second unbind fails here instead of silently touching views that were already
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mActivityLoginInviteCode = null;
        target.mActivityLoginNickName = null;
        target.mInputLayout1 = null;
        target.mInputLayout2 = null;
        target.mCodeLoginReturn = null;
        target.mActivityLoginBtn = null;

        // Removing the listeners ends the views' references to the anonymous listeners, which hold
        // the fragment.
        activityLoginBtnView.setOnClickListener(null);
        activityLoginBtnView = null;
        activityCancelBtnView.setOnClickListener(null);
        activityCancelBtnView = null;
    }
}
