/*
 * Keeps the texts and the chosen position in fields, and mirrors them onto the wheel through
 * updatePicker whenever either changes or the view is made. Until onCreateView runs there is no
 * wheel, so values given early wait in the fields and are applied then. onCreateDialog sets up
 * only the window: it shows at the bottom, full width, dimmed behind and with its own animation.
 * The confirm click reads the wheel's current value back as an index into the same list.
 */
package com.ixtavan.live.datepicker.date;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ixtavan.live.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom dialog with one wheel of texts: 确定 hands the chosen text and its position to the
 * listener, 取消 closes it. Items and the selected position may be given before or after the
 * dialog is shown.
 */
public class ItemPickerDialogFragment extends DialogFragment {

    /**
     * Holds every text given so far, even before the wheel exists; each text's index is its
     * position.
     */
    private final List<String> items = new ArrayList<>();
    /**
     * May be larger than the list: updatePicker stops it at the last item.
     */
    private int selectedPosition;
    /**
     * Null until onCreateView, so updates made before then only touch the fields.
     */
    private NumberPicker itemPicker;
    private OnItemChooseListener onItemChooseListener;

    public interface OnItemChooseListener {
        void onItemChoose(String item, int position);
    }

    public void setOnItemChooseListener(OnItemChooseListener onItemChooseListener) {
        this.onItemChooseListener = onItemChooseListener;
    }

    public void addItem(String item) {
        items.add(item);
        // Once shown, each added text rebuilds the whole wheel.
        updatePicker();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        updatePicker();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DatePickerBottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // Changed on the attributes object, which setAttributes below applies together with
            // the rest.
            window.getAttributes().windowAnimations = R.style.DatePickerDialogAnim;
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.dimAmount = 0.35f;
            window.setAttributes(lp);
            // Without FLAG_DIM_BEHIND the dimAmount above has no effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_item_picker, container, false);
        itemPicker = view.findViewById(R.id.itemPicker_dialog);
        itemPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Applies the texts and position given before the view was made.
        updatePicker();
        view.findViewById(R.id.btn_dialog_date_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.btn_dialog_date_decide).setOnClickListener(v -> {
            int position = itemPicker.getValue();
            // With no texts the wheel was never given a range, so its value 0 fails 0 < 0 and no
            // callback runs; the dialog still closes.
            if (onItemChooseListener != null && position < items.size()) {
                onItemChooseListener.onItemChoose(items.get(position), position);
            }
            dismiss();
        });
        return view;
    }

    private void updatePicker() {
        // An empty list leaves the wheel as it is.
        if (itemPicker == null || items.isEmpty()) {
            return;
        }
        // The texts go in after the range fits them: NumberPicker wants at least max + 1 texts.
        itemPicker.setDisplayedValues(null);
        itemPicker.setMinValue(0);
        itemPicker.setMaxValue(items.size() - 1);
        itemPicker.setDisplayedValues(items.toArray(new String[0]));
        // For example, position 5 with 3 texts selects index 2.
        itemPicker.setValue(Math.min(selectedPosition, items.size() - 1));
    }
}
