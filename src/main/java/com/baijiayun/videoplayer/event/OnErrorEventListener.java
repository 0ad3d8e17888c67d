/*
 * Receives a player's error events as a code plus a Bundle.
 */
package com.baijiayun.videoplayer.event;

import android.os.Bundle;

public interface OnErrorEventListener {
    void onErrorEvent(int eventCode, Bundle bundle);
}
