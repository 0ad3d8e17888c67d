package com.baijiayun.liveuibase.listeners.share;

import android.content.Context;

import com.baijiayun.livebase.context.LPConstants;

import java.util.ArrayList;

/**
 * Host-supplied sharing of a room: the platforms offered, the room being shared and the click on
 * one platform. Held by CallbackManager.
 */
public interface LPShareListener {
    void onShareClicked(Context context, LPConstants.LPShareType shareType);

    /** A click given by the platform's code (LPShareType.getType()). */
    default void onShareClicked(Context context, int type) {
        for (LPConstants.LPShareType shareType : LPConstants.LPShareType.values()) {
            if (shareType.getType() == type) onShareClicked(context, shareType);
        }
    }

    void roomInfoCallback(long roomId, int group);

    ArrayList<? extends LPShareModel> getSharePlatforms();
}
