/*
 * A bottom-anchored dialog that lets the user pick a month. onCreateDialog builds a dimmed,
 * full-width window anchored to the bottom, and onCreateView inflates the picker and its two
 * buttons. Confirm passes the picker's current month to the listener before dismissing. A month
 * given before the view exists is kept in selectedMonth and applied in onCreateView only if it is
 * positive; once the picker exists, setSelectedMonth applies it immediately. Subclasses can hook
 * onPickerReady.
 */
package com.baijiayun.videoplayer;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.ixtavan.live.R;
import com.ixtavan.live.datepicker.date.MonthPicker;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MonthPickerDialogFragment extends androidx.fragment.app.DialogFragment {
    public OnMonthSelectedListener listener;
    public MonthPicker monthPicker;
    public Button cancelButton;
    public Button confirmButton;
    /**
     * 选中的月份，大于0时才应用到选择器
     */
    public int selectedMonth = -1;

    /**
     * 对话框窗口是否使用过渡动画
     */
    public boolean useAnimation = true;

    public interface OnMonthSelectedListener {
        void onMonthSelected(int month_order);
    }

    /**
     * Before onCreateView has run, the value is only stored, because updateMonthPicker skips a
     * null picker.
     */
    public void setSelectedMonth(int selectedMonth) {
        this.selectedMonth = selectedMonth;
        updateMonthPicker();
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DatePickerBottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_date);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (null != window) {
            if (useAnimation)
                window.getAttributes().windowAnimations = R.style.DatePickerDialogAnim;
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The 0.35 dim amount takes effect through FLAG_DIM_BEHIND, which is added below.
            lp.dimAmount = 0.35f;
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_month, container);
        monthPicker = view.findViewById(R.id.monthPicker_dialog);
        cancelButton = view.findViewById(R.id.btn_dialog_date_cancel);
        confirmButton = view.findViewById(R.id.btn_dialog_date_decide);

        cancelButton.setOnClickListener((View v) -> dismiss());
        confirmButton.setOnClickListener((View v) -> {
            if (listener != null) {
                // With no listener set, confirm just dismisses.
                listener.onMonthSelected(monthPicker.getSelectedMonth());
            }
            dismiss();
        });

        // The default of -1 is not applied here, so the picker keeps its own initial selection.
        if (selectedMonth > 0)
            updateMonthPicker();

        monthPicker.setShowCurtain(false);
        monthPicker.setShowCurtainBorder(false);
        monthPicker.setSelectedItemTextColor(getResources().getColor(R.color.classes_blue));

        // This runs after the styling calls, so an override sees the configured picker.
        onPickerReady();

        return view;
    }

    /**
     * The null check lets setSelectedMonth be called before the view is created.
     */
    public final void updateMonthPicker() {
        if (monthPicker != null) {
            monthPicker.setSelectedMonth(selectedMonth);
        }
    }

    public void onPickerReady() {

    }

    public void setListener(OnMonthSelectedListener listener) {
        this.listener = listener;
    }

}
