package com.baijiayun.liveuiee.common;

import java.io.Serializable;

/**
 * One entry of the room's menu or share list: its title, icon and optional corner badge, and the
 * type handed back when it is tapped. Serializable because the list travels in the dialog's
 * arguments.
 */
public class CommonModel implements Serializable {

    private String title;
    private int type;
    private Integer iconRes;
    private String cornerText;
    private boolean hasCorner;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Integer getIconRes() {
        return iconRes;
    }

    public void setIconRes(Integer iconRes) {
        this.iconRes = iconRes;
    }

    public String getCornerText() {
        return cornerText;
    }

    public void setCornerText(String cornerText) {
        this.cornerText = cornerText;
    }

    public boolean getHasCorner() {
        return hasCorner;
    }

    public void setHasCorner(boolean hasCorner) {
        this.hasCorner = hasCorner;
    }
}
