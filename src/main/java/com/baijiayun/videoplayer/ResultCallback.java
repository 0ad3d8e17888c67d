/*
 * Callback handed one non-null ZXing decoding Result.
 */
package com.baijiayun.videoplayer;

import androidx.annotation.NonNull;
import com.google.zxing.Result;

public interface ResultCallback {
    void onResult(@NonNull Result rawResult);
}
