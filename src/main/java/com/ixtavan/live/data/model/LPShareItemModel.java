/*
 * Fixed share option whose share type, label and icon resource are set once in the constructor and
 * returned unchanged. It never shows a corner badge, so hasCorner is false and getCornerText
 * returns null.
 */
package com.ixtavan.live.data.model;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.liveuibase.listeners.share.LPShareModel;

public class LPShareItemModel extends LPShareModel {

    private LPConstants.LPShareType shareType;
    private String shareIconText;
    private int iconRes;

    public LPShareItemModel(LPConstants.LPShareType shareType, String shareIconText, int iconRes) {
        this.shareType = shareType;
        this.shareIconText = shareIconText;
        this.iconRes = iconRes;
    }

    @Override
    public boolean hasCorner() {
        // Always false, so no corner badge is shown for this item.
        return false;
    }

    @Override
    public String getCornerText() {
        return null;
    }

    @Override
    public int getShareIconRes() {
        return iconRes;
    }

    @Override
    public String getShareIconText() {
        return shareIconText;
    }

    @Override
    public LPConstants.LPShareType getShareType() {
        return shareType;
    }
}
