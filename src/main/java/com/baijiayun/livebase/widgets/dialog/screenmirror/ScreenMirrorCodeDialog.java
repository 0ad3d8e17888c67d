/*
 * Shows a centred dialog, 340 dp wide over a half-dimmed background, where the user enters a
 * mirroring code. Cancel only closes it, while confirm hands the entered text to the listener, if
 * one is set, and then closes it. The container and button backgrounds are built in code: a white
 * rounded panel, a translucent grey cancel button and a confirm button in the theme's product
 * colour.
 */
package com.baijiayun.livebase.widgets.dialog.screenmirror;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.baijiayun.bjyutils.drawable.DrawableBuilder;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.livebase.R;
import com.baijiayun.livebase.base.BaseDialogFragment2;
import com.baijiayun.livebase.databinding.BjyBaseDialogScreenMirrorCodeBinding;
import com.baijiayun.livebase.utils.ThemeDataUtil;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ScreenMirrorCodeDialog extends BaseDialogFragment2<BjyBaseDialogScreenMirrorCodeBinding> {

    private OnMirrorCodeClickListener listener;

    @Override
    @org.jetbrains.annotations.Nullable
    public WindowManager.LayoutParams generateWindowParams() {
        // These lines change the dialog window's own attributes object and then return it, so they
        // need getDialog() to be non-null when called.
        getDialog().getWindow().getAttributes().flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().getWindow().getAttributes().dimAmount = 0.5F;

        getDialog().getWindow().getAttributes().width = UtilsKt.getDp(340);
        getDialog().getWindow().getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().getAttributes().gravity = Gravity.CENTER;

        return getDialog().getWindow().getAttributes();
    }

    @Override
    public void onViewCreated(@NonNull View view, @org.jetbrains.annotations.Nullable @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Outside taps do not close the dialog, which leaves the two buttons as the only way out.
        this.setCanceledOnTouchOutside(false);
        binding.container.setBackground(new DrawableBuilder()
                .solidColor(Color.WHITE)
                .cornerRadius(UtilsKt.getDp(12))
                .build());
        binding.cancelBtn.setBackground(new DrawableBuilder()
                .solidColor(Color.parseColor("#47B0BEC5"))
                .cornerRadius(UtilsKt.getDp(8))
                .build());
        binding.confirmBtn.setBackground(new DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(view.getContext(), R.attr.base_theme_live_product_color))
                .cornerRadius(UtilsKt.getDp(8))
                .build());
        binding.cancelBtn.setOnClickListener(v -> dismissAllowingStateLoss());
        binding.confirmBtn.setOnClickListener(v -> {
            if (this.listener != null) {
                // The text is passed exactly as entered, including when it is empty.
                listener.onMirrorCodeClick(binding.codeEt.getText().toString());
            }
            // The dialog closes after the callback, and allowing state loss lets this run even
            // after the host has saved its state.
            dismissAllowingStateLoss();
        });
    }

    @NonNull
    @Override
    public BjyBaseDialogScreenMirrorCodeBinding initViewBinding(@NonNull LayoutInflater inflater, @org.jetbrains.annotations.Nullable ViewGroup container, @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        // The view is not attached to the container here; the returned root is added by the
        // fragment itself.
        return BjyBaseDialogScreenMirrorCodeBinding.inflate(inflater, container, false);
    }


    public void setListener(OnMirrorCodeClickListener listener) {
        this.listener = listener;
    }

    public interface OnMirrorCodeClickListener {
        void onMirrorCodeClick(String code);
    }
}
