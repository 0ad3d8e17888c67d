/*
 * Empty implementation of PPTStatusListener, so a caller can override only the callbacks it needs.
 * Every callback does nothing except the error callback.
 */
package com.baijiayun.livecore.ppt.listener;

import android.util.Log;

import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livecore.models.animppt.LPAnimPPTPageChangeEndModel;

public class SimplePPTStatusListener implements PPTStatusListener {
    @Override
    public void onAnimPPTLoadStart() {

    }

    @Override
    public void onAnimPPTLoadFinish() {

    }

    @Override
    public void onPPTViewAttached() {

    }

    @Override
    public void onH5PageCountChange(String docId, int pages) {

    }

    @Override
    public void onPageChange(LPAnimPPTPageChangeEndModel model, String docId) {

    }

    @Override
    public void onPPTError(LPError error) {
        // Logs the error under the class name as its tag and does nothing more; an override that
        // needs to react to errors must replace this.
        Log.e("SimplePPTStatusListener", "onPPTError: " + error);
    }
}
