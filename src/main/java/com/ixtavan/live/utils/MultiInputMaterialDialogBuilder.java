/*
 * Each addInput makes an EditText, adds it to one vertical layout and remembers it in a list in
 * the same order. build hands that layout to the dialog as its custom view and sets a
 * positive-button handler that reads the list. So every addInput must come before build, and the
 * callback's list index matches the order of addInput.
 */
package com.ixtavan.live.utils;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A MaterialDialog builder with several text inputs, one per addInput (prefill and hint), in the
 * order added. On the positive button the callback gets the texts in that order.
 */
public class MultiInputMaterialDialogBuilder extends MaterialDialog.Builder {

    public interface InputsCallback {
        void onInputs(MaterialDialog dialog, List<CharSequence> input, boolean commit);
    }

    /**
     * Becomes the dialog's custom view in build.
     */
    private final LinearLayout inputLayout;
    /**
     * Kept in the same order as the views in inputLayout.
     */
    private final List<EditText> editTexts = new ArrayList<>();
    private InputsCallback inputsCallback;

    public MultiInputMaterialDialogBuilder(Context context) {
        super(context);
        inputLayout = new LinearLayout(context);
        inputLayout.setOrientation(LinearLayout.VERTICAL);
    }

    public MultiInputMaterialDialogBuilder addInput(CharSequence prefill, CharSequence hint) {
        // context is the one the base builder keeps from the constructor.
        EditText editText = new EditText(context);
        editText.setText(prefill);
        editText.setHint(hint);
        inputLayout.addView(editText);
        editTexts.add(editText);
        return this;
    }

    public MultiInputMaterialDialogBuilder inputs(InputsCallback callback) {
        inputsCallback = callback;
        return this;
    }

    @Override
    public MaterialDialog build() {
        // Set here so that inputs added at any time before build are shown; true puts them in a
        // scroll view.
        customView(inputLayout, true);
        onPositive((dialog, which) -> {
            // With no callback the button does nothing more here.
            if (inputsCallback == null) return;
            List<CharSequence> input = new ArrayList<>();
            for (EditText editText : editTexts) {
                input.add(editText.getText());
            }
            // commit is true on every call made here.
            inputsCallback.onInputs(dialog, input, true);
        });
        return super.build();
    }
}
