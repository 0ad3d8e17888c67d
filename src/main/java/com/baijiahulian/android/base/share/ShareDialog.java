/*
 * Shows a full-width bottom dialog for sharing, built from dialog_share and driven by the
 * ShareFragment found under fragment_share. The fragment receives the message and a listener that
 * closes the dialog on any platform tap and passes share results on to the caller. The cancel
 * button also closes the dialog, and the fragment is removed once the dialog is cancelled or
 * dismissed.
 */
package com.baijiahulian.android.base.share;

import android.app.Dialog;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.baijiahulian.android.base.R;
import androidx.annotation.NonNull;

public class ShareDialog {

    public static void show(FragmentActivity activity, ShareMessage message, @NonNull final ShareListener listener) {
        final Dialog dialog = new Dialog(activity, R.style.Share_DialogStyle);
        dialog.setCancelable(true);

        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_share, null);
        // Precondition: a ShareFragment with id fragment_share must be findable in the activity's
        // support FragmentManager once dialog_share is inflated; otherwise the null fails at
        // setShareMessage.
        final ShareFragment fragment = (ShareFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_share); // bind fragment
        fragment.setShareMessage(message);
        fragment.setShareListener(new ShareFragment.ShareFragmentListener() {
            @Override
            public void onClick(SharePlatform platform) {
                // Any platform tap closes the dialog, while the share outcome still reaches the
                // caller through onShare.
                dialog.dismiss();
            }

            @Override
            public void onShare(SharePlatform platform, ErrorModel error) {
                listener.onShareResult(platform, error);
            }
        });

        Button cancelBtn = (Button) view.findViewById(R.id.tx_popu_share_cancel_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width comes from the display metrics in pixels so the dialog spans the screen, and
        // bottom gravity anchors it at the bottom edge.
        lp.width = dm.widthPixels; // width full screen
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM); // gravity bottom
        window.setWindowAnimations(R.style.Share_DialogAnim); // set anim

        dialog.show();

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Removing the fragment when the dialog closes keeps it from staying in the
                // activity's FragmentManager.
                activity.getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                activity.getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            }
        });
    }
}
