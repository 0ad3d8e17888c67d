package com.baijiayun.groupclassui.util;

/**
 * A platform the group class's share panel offers: its id, name and icon.
 */
public abstract class ShareGroupClassModel {

    public abstract int getShareType();

    public abstract String getShareName();

    public abstract int getShareIconRes();
}
