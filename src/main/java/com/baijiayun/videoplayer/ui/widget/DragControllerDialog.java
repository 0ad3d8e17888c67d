/*
 * A CustomUserDialog variant that hides the navigate text and centres the content text. It fills
 * in default positive and content texts when the model lacks them, and fixes the window height at
 * 220dp.
 */
package com.baijiayun.videoplayer.ui.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.livebase.models.CustomUserModel;
import com.baijiayun.livebase.widgets.dialog.CustomUserDialog;
import com.baijiayun.videoplayer.ui.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DragControllerDialog extends CustomUserDialog {

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        binding.navigateTv.setVisibility(View.GONE);
        CustomUserModel customUserModel = this.customUserModel;
        // Runs when there is no model or its positive text is empty, so a caller-supplied text is
        // kept.
        if (customUserModel == null || TextUtils.isEmpty(customUserModel.positiveText)) {
            binding.positiveTv.setText(getString(R.string.bjy_player_background_play_dialog_negative_text));
        }
        customUserModel = this.customUserModel;
        // The content text follows the same rule: the default applies only when the model or its
        // content is missing or empty.
        if (customUserModel == null || TextUtils.isEmpty(customUserModel.content)) {
            binding.contentTv.setText(getString(R.string.bjy_pb_drag_controller_content));
        }
        binding.contentTv.setGravity(Gravity.CENTER);
    }

    @Override
    public void setWindowParams(WindowManager.LayoutParams params) {
        // super runs first, so this 220dp height replaces whatever height the base class set.
        super.setWindowParams(params);
        params.height = UtilsKt.getDp(220);
    }
}
