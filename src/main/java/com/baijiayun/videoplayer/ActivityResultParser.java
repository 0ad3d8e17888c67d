package com.baijiayun.videoplayer;

import android.app.Activity;
import android.content.Intent;

/**
 * Reads what the QR scanner (ZxingScanActivity) hands back to the home: the decoded text of a
 * successful scan, or null for any other result.
 */
public final class ActivityResultParser {

    /** The scanner's extra with the decoded text. */
    public static final String EXTRA_QR_CODE = "qrCode";

    /** A decoded scan. */
    public static final class ScanResult {
        private final String content;

        ScanResult(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }
    }

    private ActivityResultParser() {
    }

    public static ScanResult parse(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || !data.hasExtra(EXTRA_QR_CODE)) {
            return null;
        }
        return new ScanResult(data.getStringExtra(EXTRA_QR_CODE));
    }
}
