/*
 * Shows a modal sign-in prompt built from the SignModel that the activity-scoped
 * VideoPlayViewModel publishes. onViewCreated finds the views, styles the button and observes
 * showSignDialog. Each non-null model is passed to setSignModel, which fills the views with
 * truncated texts or default strings. A button click reports the current model to the view model
 * and to the CallbackManager consumer, then dismisses. Both isCanceledOnTouchOutside and
 * isCanceled return false.
 */
package com.baijiayun.videoplayer.ui.widget;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiayun.bjyutils.StringUtils;
import com.baijiayun.bjyutils.drawable.DrawableBuilder;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.bumptech.glide.Glide;
import com.baijiayun.livebase.base.BaseDialogFragment;
import androidx.lifecycle.ViewModelProvider;
import com.baijiayun.videoplayer.ui.R;
import com.baijiayun.videoplayer.ui.bean.SignModel;
import com.baijiayun.videoplayer.ui.listener.CallbackManager;
import com.baijiayun.videoplayer.ui.viewmodel.VideoPlayViewModel;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 签到布局
 **/

public class SignDialogFragment extends BaseDialogFragment {
    /**
     * Obtained with the activity as owner, so it is the same instance that other users of that
     * activity scope see.
     */
    private VideoPlayViewModel videoPlayViewModel;
    private ImageView logoIv;
    private TextView titleTv;
    private TextView contentTv;
    private TextView btnText;


    @Override
    public int getLayoutId() {
        return R.layout.bjy_pb_layout_sign_in;
    }

    /**
     * A null model changes nothing. The logo is loaded with Glide only when it starts with "http",
     * which also covers "https"; otherwise the built-in icon is shown. Title, content and button
     * texts are limited to 16, 48 and 4 characters, and each falls back to its string resource
     * when empty.
     */
    private void setSignModel(@Nullable SignModel signModel) {
        if (signModel == null) {
            return;
        }
        if (!TextUtils.isEmpty(signModel.logo) && signModel.logo.startsWith("http")) {
            Glide.with(getContext()).load(signModel.logo).into(logoIv);
        } else {
            logoIv.setImageResource(R.drawable.bjy_ic_sign_in);
        }
        if (!TextUtils.isEmpty(signModel.title)) {
            titleTv.setText(StringUtils.getLimitedLengthString(signModel.title, 16));
        } else {
            titleTv.setText(getContext().getResources().getString(R.string.bjy_pb_sign_in_title));
        }
        if (!TextUtils.isEmpty(signModel.content)) {
            contentTv.setText(StringUtils.getLimitedLengthString(signModel.content, 48));
        } else {
            contentTv.setText(getContext().getResources().getString(R.string.bjy_pb_sign_in_content));
        }
        if (!TextUtils.isEmpty(signModel.btnText)) {
            btnText.setText(StringUtils.getLimitedLengthString(signModel.btnText, 4));
        } else {
            btnText.setText(getContext().getResources().getString(R.string.bjy_pb_sign_in));
        }

    }

    @Override
    public void init(@org.jetbrains.annotations.Nullable @Nullable Bundle savedInstanceState, @org.jetbrains.annotations.Nullable @Nullable Bundle arguments) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // The window background is set to white with 8dp corners each time the dialog starts.
        getDialog().getWindow().setBackgroundDrawable(new DrawableBuilder()
                .solidColor(Color.WHITE)
                .cornerRadius(UtilsKt.getDp(8))
                .build()
        );

    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        hideTitleBar();
        videoPlayViewModel = new ViewModelProvider(getActivity()).get(VideoPlayViewModel.class);
        logoIv = rootView.findViewById(R.id.logo_iv);
        titleTv = rootView.findViewById(R.id.title_tv);
        contentTv = rootView.findViewById(R.id.content_tv);
        btnText = rootView.findViewById(R.id.btn_tv);
        btnText.setBackground(new DrawableBuilder().solidColor(0xFF1E5EFF)
                .cornerRadius(UtilsKt.getDp(4))
                .build()
        );
        // Reads the model that is current at click time. onSign and the consumer run only when it
        // is non-null, and the consumer step is skipped if none is registered. The dialog is
        // dismissed either way.
        btnText.setOnClickListener(view -> {
            if (videoPlayViewModel.getShowSignDialog().getValue() != null) {
                videoPlayViewModel.onSign(videoPlayViewModel.getShowSignDialog().getValue());
                if (CallbackManager.getInstance().getSignModelConsumer() != null) {
                    CallbackManager.getInstance().getSignModelConsumer().accept(videoPlayViewModel.getShowSignDialog().getValue());
                }
            }
            dismissAllowingStateLoss();
        });
        // Tied to this fragment's lifecycle. Each later non-null value refills the views, and null
        // values are ignored.
        videoPlayViewModel.getShowSignDialog().observe(this, signModel -> {
            if (signModel != null) {
                setSignModel(signModel);
            }
        });
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public boolean isCanceled() {
        return false;
    }

    @Override
    public void setWindowParams(WindowManager.LayoutParams params) {
        // Dims what is behind by half and fixes the width at 320dp. The height wraps the content
        // and the window is centred.
        params.dimAmount = 0.5f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.width = UtilsKt.getDp(320);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
    }
}
