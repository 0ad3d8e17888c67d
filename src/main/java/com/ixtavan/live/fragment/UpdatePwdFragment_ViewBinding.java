/*
 * Connects UpdatePwdFragment's eleven view fields to views in its layout by id. The constructor
 * looks up each required view in the source view and assigns it to the fragment; unbind sets all
 * eleven back to null. No listeners are bound here, because the fragment attaches its own in
 * initView after binding.
 */
package com.ixtavan.live.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtavan.live.R;

public class UpdatePwdFragment_ViewBinding implements Unbinder {
    /**
     * Also records whether the binding is live; unbind sets it to null, which blocks a second
     * call.
     */
    private UpdatePwdFragment target;

    public UpdatePwdFragment_ViewBinding(UpdatePwdFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the given type, and the
        // quoted text names the field in that error. The title, close and cancel views must exist
        // even though the fragment hides them outside pad style.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.setting_update_pwd_title, "field 'tvTitle'", TextView.class);
        target.imgClose = Utils.findRequiredViewAsType(source, R.id.setting_update_pwd_close, "field 'imgClose'", ImageView.class);
        target.etMobileNum = Utils.findRequiredViewAsType(source, R.id.setting_update_pwd_mobile_num, "field 'etMobileNum'", EditText.class);
        target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.setting_update_pwd_verify_code, "field 'etVerifyCode'", EditText.class);
        target.tvSendVerifySMS = Utils.findRequiredViewAsType(source, R.id.setting_update_pwd_verify_send_sms, "field 'tvSendVerifySMS'", TextView.class);
        target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.setting_update_pwd_new_pwd, "field 'etNewPwd'", EditText.class);
        target.imgShowPwdDir = Utils.findRequiredViewAsType(source, R.id.setting_update_pwd_dir, "field 'imgShowPwdDir'", ImageView.class);
        target.tvErrorDir = Utils.findRequiredViewAsType(source, R.id.setting_update_pwd_error_dir, "field 'tvErrorDir'", TextView.class);
        target.btUpdateComplete = Utils.findRequiredViewAsType(source, R.id.setting_update_pwd_complete, "field 'btUpdateComplete'", Button.class);
        target.btCancel = Utils.findRequiredViewAsType(source, R.id.setting_update_pwd_cancel, "field 'btCancel'", Button.class);
        target.rootContainer = Utils.findRequiredViewAsType(source, R.id.setting_update_pwd_root_container, "field 'rootContainer'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        UpdatePwdFragment target = this.target;
        // A second unbind throws rather than clearing fields that may belong to a newer binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field stops the fragment from holding the destroyed view hierarchy;
        // afterwards any access to these fields finds null.
        target.tvTitle = null;
        target.imgClose = null;
        target.etMobileNum = null;
        target.etVerifyCode = null;
        target.tvSendVerifySMS = null;
        target.etNewPwd = null;
        target.imgShowPwdDir = null;
        target.tvErrorDir = null;
        target.btUpdateComplete = null;
        target.btCancel = null;
        target.rootContainer = null;
    }
}
