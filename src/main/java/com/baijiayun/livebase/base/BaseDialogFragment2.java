/*
 * A lighter dialog base. The subclass inflates a view binding, the dialog drops its title and
 * takes the outside-touch setting, and onStart applies generateWindowParams() to a transparent
 * window. The outside-touch setting is kept in a field, so a value set before the dialog exists
 * still reaches it in onCreateDialog.
 */
package com.baijiayun.livebase.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.viewbinding.ViewBinding;

/**
 * A dialog whose content is a view binding; subclasses size the window in generateWindowParams().
 */
public abstract class BaseDialogFragment2<VB extends ViewBinding> extends DialogFragment {

    protected VB binding;

    /**
     * Defaults to true. It is stored because getDialog() returns null until onCreateDialog has
     * run.
     */
    private boolean canceledOnTouchOutside = true;

    public abstract VB initViewBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // binding is null until this point and is set once for each view that is created.
        binding = initViewBinding(inflater, container, savedInstanceState);
        return binding.getRoot();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window == null) return;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = generateWindowParams();
        // By default the window's own attributes are written back, which changes nothing. A null
        // from a subclass leaves the window as it is.
        if (params != null) window.setAttributes(params);
    }

    /** The window's attributes to apply when the dialog shows; the window's own by default. */
    public WindowManager.LayoutParams generateWindowParams() {
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        return window == null ? null : window.getAttributes();
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
        // Once the dialog exists, the change also applies to it at once.
        if (getDialog() != null) getDialog().setCanceledOnTouchOutside(cancel);
    }
}
