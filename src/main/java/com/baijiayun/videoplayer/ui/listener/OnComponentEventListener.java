package com.baijiayun.videoplayer.ui.listener;

import android.os.Bundle;

/** Events the components of a video view send out (e.g. -80007: leave the screen). */
public interface OnComponentEventListener {
    void onReceiverEvent(int eventCode, Bundle bundle);
}
