/*
 * Plain mutable holder that bundles a title string, an icon resource value and a click listener,
 * all set in the constructor and exposed as public fields.
 */
package com.baijiayun.liveshow.ui.toolbox.more;

import android.view.View;

public class ToolsMoreItemModel {

    public String title;
    public int iconResource;
    public View.OnClickListener clickListener;

    public ToolsMoreItemModel(String title, int iconResource, View.OnClickListener clickListener) {
        this.title = title;
        this.iconResource = iconResource;
        this.clickListener = clickListener;
    }
}
