package com.baijiayun.groupclassui.window;

/**
 * Hears the group class's room become active (entered) or inactive (left); false when it could
 * not act on it yet.
 */
public interface IRoomStatusListener {
    boolean onRoomStatusChange(boolean isActive);
}
