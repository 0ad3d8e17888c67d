package com.baijiayun.livebase.widgets.dialog;

import android.os.Bundle;
import android.text.TextUtils;

import com.baijiayun.livebase.R;
import com.baijiayun.livebase.base.BaseDialogFragment;
import com.baijiayun.livebase.databinding.DialogCustomUserBinding;
import com.baijiayun.livebase.models.CustomUserModel;

/**
 * A notice dialog of dialog_custom_user: a text and a button that closes it. The texts of
 * customUserModel, where given, take the place of the layout's.
 */
public class CustomUserDialog extends BaseDialogFragment {

    protected DialogCustomUserBinding binding;
    protected CustomUserModel customUserModel;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_custom_user;
    }

    @Override
    public void init(Bundle savedInstanceState, Bundle arguments) {
        hideTitleBar();
        binding = DialogCustomUserBinding.bind(contentView);
        if (customUserModel != null && !TextUtils.isEmpty(customUserModel.content)) {
            binding.contentTv.setText(customUserModel.content);
        }
        if (customUserModel != null && !TextUtils.isEmpty(customUserModel.positiveText)) {
            binding.positiveTv.setText(customUserModel.positiveText);
        }
        binding.positiveTv.setOnClickListener(v -> dismissAllowingStateLoss());
    }
}
