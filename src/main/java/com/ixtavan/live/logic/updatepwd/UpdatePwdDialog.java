/*
 * Hosts the password-reset form as a child fragment inside a fixed-size, non-cancelable dialog.
 * onCreateView builds an empty container with a fixed id and adds the form into it. The form
 * reports back through this class's success and cancel callbacks, which are the only paths that
 * close the dialog. On success an optional listener is told before the dialog is dismissed.
 */
package com.ixtavan.live.logic.updatepwd;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.ixtavan.live.R;
import com.ixtavan.live.fragment.UpdatePwdFragment;
import com.ixtavan.live.widget.BaseDialogFragment;
import com.baijiayun.bjyutils.screen.DisplayUtils;

public class UpdatePwdDialog extends BaseDialogFragment implements UpdatePwdFragment.IOnUpdatePwdListener {

    private IUpdatePwdListener listener;
    private Context mContext;

    private View mContentView;

    public interface IUpdatePwdListener {
        void onUpdateSuccess();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = inflater.getContext();

        // The container needs the fixed resource id because the child transaction attaches the
        // form by view id.
        mContentView = new LinearLayout(mContext);
        mContentView.setId(R.id.update_pwd_dialog_content_view);
        mContentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        UpdatePwdFragment updatePwdDialog = new UpdatePwdFragment();
        updatePwdDialog.setOnUpdatePwdListener(this);
        updatePwdDialog.setShowType(true);
        ft.add(mContentView.getId(), updatePwdDialog).show(updatePwdDialog);
        ft.commit();

        return mContentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            // Color 0 is fully transparent, so only the form's own background shows, over a 30%
            // dim of the screen behind it.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));

            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.dimAmount = 0.3f;
            dialogWindow.setAttributes(params);
        }
        Dialog dialog = getDialog();
        if (null != dialog && null != getActivity()) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay()
                    .getMetrics(dm);
            // Fixed at 400 by 300 dp, converted to pixels for the current screen density.
            dialog.getWindow().setLayout(DisplayUtils.dip2px(mContext, 400), DisplayUtils.dip2px(mContext, 300));
        }
        // Back presses and outside taps no longer close the dialog; closing goes through the
        // form's callbacks.
        setCancelable(false);
    }

    @Override
    public void onUpdatePwdSuccess() {
        if (null != listener) {
            listener.onUpdateSuccess();
        }
        dismiss();
    }

    /**
     * Clears the hosted views before dismissing when the form is cancelled.
     */
    @Override
    public void onCancel() {
        ((ViewGroup) mContentView).removeAllViews();
        dismiss();
    }

    public void setUpdatePwdListener(IUpdatePwdListener listener) {
        this.listener = listener;
    }
}
