package com.baijiayun.liveuibase.listeners.share;

import com.baijiayun.livebase.context.LPConstants;

import java.io.Serializable;

/**
 * A platform the room's share panel offers: its icon and text, an optional corner mark, and the
 * platform.
 */
public abstract class LPShareModel implements Serializable {

    public abstract boolean hasCorner();

    public abstract String getCornerText();

    public abstract int getShareIconRes();

    public abstract String getShareIconText();

    public abstract LPConstants.LPShareType getShareType();
}
