package com.ixtavan.live.data.model;

import com.baijiayun.groupclassui.util.ShareGroupClassModel;

/**
 * Share option of the group class built locally: its id (the type the share listener switches on),
 * label and icon.
 */
public class ShareGroupClassItemModel extends ShareGroupClassModel {

    private final int type;
    private final String name;
    private final int iconRes;

    public ShareGroupClassItemModel(int type, String name, int iconRes) {
        this.type = type;
        this.name = name;
        this.iconRes = iconRes;
    }

    @Override
    public int getShareType() {
        return type;
    }

    @Override
    public String getShareName() {
        return name;
    }

    @Override
    public int getShareIconRes() {
        return iconRes;
    }
}
