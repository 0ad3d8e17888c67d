package com.baijiayun.videoplayer;

import android.app.Activity;
import android.content.Intent;

import com.ixtavan.live.activity.ScannerConfirmActivity;

/** Asks the user to confirm before the home opens a scanned link (ScannerConfirmActivity). */
public final class ActivityResultHandler {

    private ActivityResultHandler() {
    }

    public static void handle(Activity activity, ActivityResultParser.ScanResult result) {
        activity.startActivity(new Intent(activity, ScannerConfirmActivity.class).putExtra("url", result.getContent()));
    }
}
