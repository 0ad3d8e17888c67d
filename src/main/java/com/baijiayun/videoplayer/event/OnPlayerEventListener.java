/*
 * Receives a player's events as a code plus a Bundle.
 */
package com.baijiayun.videoplayer.event;

import android.os.Bundle;

public interface OnPlayerEventListener {
    void onPlayerEvent(int eventCode, Bundle bundle);
}
