/*
 * Shows a date picker as a dimmed, full-width dialog at the screen bottom, with optional
 * animation. setDate stores a date and pushes it to the picker at once if the picker exists;
 * otherwise onCreateView applies it after inflating the picker. The confirm button reports the
 * picker's year, month and day to the OnDateSetListener, if one is set, and then dismisses. The
 * cancel button only dismisses. Subclasses can override onPickerReady to adjust the picker once
 * its views are bound.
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

import androidx.fragment.app.DialogFragment;

import com.ixtavan.live.R;
import com.ixtavan.live.datepicker.date.DatePicker;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DatePickerDialogFragment extends DialogFragment {

    public Button cancelButton;
    public Button decideButton;
    public DatePicker datePicker;
    public OnDateSetListener dateSetListener;
    /**
     * A value of -1 means no preset date; onCreateView applies the stored date only when year is
     * above zero.
     */
    public int year = -1;
    public int month = -1;
    public int day = -1;

    public boolean animated = true;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DatePickerBottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_date);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // The animation style is read only here, so setAnimated has an effect only if it is
            // called before the dialog is created.
            if (animated) {
                window.getAttributes().windowAnimations = R.style.DatePickerDialogAnim;
            }
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // With FLAG_DIM_BEHIND, a dimAmount of 0.35 darkens the content behind the dialog
            // partway between 0, no dimming, and 1, fully dark.
            lp.dimAmount = 0.35f;
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        }
        return dialog;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_date, container);
        datePicker = view.findViewById(R.id.dayPicker_dialog);
        cancelButton = view.findViewById(R.id.btn_dialog_date_cancel);
        decideButton = view.findViewById(R.id.btn_dialog_date_decide);

        cancelButton.setOnClickListener(v -> dismiss());
        decideButton.setOnClickListener(v -> {
            if (null != dateSetListener) {
                dateSetListener.onDateSet(datePicker.getYear(), datePicker.getMonth(), datePicker.getDay());
            }
            dismiss();
        });

        // A setDate call made before the view exists only stores its values, because datePicker is
        // still null; this step applies those values to the new picker.
        if (year > 0) {
            updateDate();
        }

        onPickerReady();

        return view;
    }

    public final void updateDate() {
        if (datePicker != null) {
            datePicker.setDate(year, month, day, false);
        }
    }

    public void setDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;

        updateDate();
    }

    public void onPickerReady() {

    }

    public void setOnDateSetListener(OnDateSetListener dateSetListener) {
        this.dateSetListener = dateSetListener;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public interface OnDateSetListener {
        void onDateSet(int year, int month, int day);
    }
}
