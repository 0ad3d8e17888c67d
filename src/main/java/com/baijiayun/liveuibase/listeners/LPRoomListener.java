/*
 * Declares the callback contracts the host app implements to react to live room events: a custom
 * page opening or closing in its WebView, room enter and exit outcomes, exit requests and
 * duplicate logins. Exit and conflict handlers receive an LPRoomExitCallback, so the host decides
 * whether the room closes by calling exit or cancel.
 */
package com.baijiayun.liveuibase.listeners;

import android.content.Context;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import androidx.annotation.NonNull;
import com.tencent.smtt.sdk.WebView;

public interface LPRoomListener {
    /**
     * 监听自定义页面的打开与关闭
     */
    interface LPRoomCustomPageListener {
        void onOpenCustomPage(WebView webView, String title);

        void onCloseCustomPage(WebView webView, String title);
    }

    interface LPRoomStateListener {
        void onEnterRoomSuccess(@NonNull Context context);

        void onEnterRoomError(@NonNull Context context, @NonNull LPError error);

        void onExitRoomSuccess(@NonNull Context context);

        void onExitRoomError(@NonNull Context context, @NonNull LPError error);
    }

    interface LPRoomExitListener {
        void onRoomExit(Context roomActivity, LPRoomExitCallback roomExitCallback);
    }

    interface RoomEnterConflictListener {
        void onConflict(Context roomActivity, LPConstants.LPEndType endType, LPRoomExitCallback caller);
    }

    /**
     * 由外部调用实现退出逻辑
     */
    interface LPRoomExitCallback {
        void exit();

        void cancel();
    }
}
