package com.baijiayun.videoplayer;

import com.ixtavan.live.widget.bottomdialog.MenuItem;

/**
 * A row of BottomMenuDialogFragment: its title and its kind.
 */
public class BottomMenuItem extends MenuItem {

    public enum MenuItemType {
        COMMON
    }

    private final MenuItemType type;

    public BottomMenuItem(String title, MenuItemType type) {
        super(title);
        this.type = type;
    }
}
