package com.baijiayun.videoplayer;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ixtavan.live.R;
import com.ixtavan.live.activity.LoginActivity;
import com.baijiayun.bjyutils.reactivex.RxUtils;

import io.reactivex.disposables.Disposable;

/**
 * A waiting dialog that asks the server for its time and hands the answer to its callback, which
 * dismisses it. It cannot be cancelled by the user.
 */
public class SyncDialogFragment extends DialogFragment {

    public interface Callback {
        /** serverTime in seconds; 0 when the server could not be asked. */
        void onResult(boolean success, long serverTime);
    }

    private Callback callback;
    private Disposable request;

    public SyncDialogFragment setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A dialog the system recreated (e.g. on rotation) has no callback: the login screen that
        // shows it gets the result.
        if (callback == null && context instanceof LoginActivity) {
            callback = new LoginActivity.LoginCheckCallback(this, (LoginActivity) context);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        setCancelable(false);
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.login_sync_server_time)
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (request != null) {
            return;
        }
        request = PlayerApiClient.getInstance().apiService.serverTime()
                .map(result -> result.data.get("timestamp").getAsLong())
                .compose(RxUtils.observableIO2Main())
                .subscribe(time -> report(true, time), e -> report(false, 0));
    }

    private void report(boolean success, long serverTime) {
        if (callback != null) {
            callback.onResult(success, serverTime);
        }
    }

    @Override
    public void onDestroy() {
        RxUtils.dispose(request);
        super.onDestroy();
    }
}
