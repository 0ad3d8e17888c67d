/*
 * Shows a success or failure tip for a share result, using the same mapping as ShareResultUtil.
 */
package com.baijiahulian.android.base.share;

import android.content.Context;

import com.baijiahulian.android.base.R;
import com.baijiahulian.android.base.utils.TipUtil;

public class ShareUtil {
    /**
     * 弹出分享结果提示
     */
    public static void showResult(Context context, SharePlatform platform, ErrorModel error) {
        // error must not be null. Code 0 means success; any other code, including a cancel, shows
        // the failure text, and COPY gets copy-specific wording.
        if (error.code == 0) {
            if (platform == SharePlatform.COPY) {
                TipUtil.showSuccess(context.getString(R.string.tx_copy_success));
            } else {
                TipUtil.showSuccess(context.getString(R.string.tx_share_success));
            }
        } else {
            if (platform == SharePlatform.COPY) {
                TipUtil.showError(context.getString(R.string.tx_copy_fail));
            } else {
                TipUtil.showError(context.getString(R.string.tx_share_fail));
            }
        }
    }
}
