package com.ixtavan.live.widget;

import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.baijiayun.bjyutils.toast.ToastCompat;

/** Base of the app's own dialogs (the password dialog, the join dialog): a DialogFragment that shows toasts. */
public class BaseDialogFragment extends DialogFragment {

    /** A short toast, while the dialog is attached. */
    protected void showToastMessage(String message) {
        if (getContext() != null) {
            ToastCompat.showToast(getContext(), message, Toast.LENGTH_SHORT);
        }
    }
}
