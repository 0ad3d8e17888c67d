package com.baijiayun.groupclassui.global;

/**
 * The events the group class's screens send each other through the router.
 */
public enum EventKey {
    AllDocViewList, DisplayChat, DisplayUserList, Share
}
