package com.baijiayun.groupclassui.global;

import com.baijiayun.groupclassui.window.IRoomStatusListener;

/**
 * The group class activity as its views reach it: the router, and the room status listeners.
 */
public interface RouterListener {

    IRouter getRouter();

    void addRoomStatusListener(IRoomStatusListener listener);

    void removeRoomStatusListener(IRoomStatusListener listener);
}
