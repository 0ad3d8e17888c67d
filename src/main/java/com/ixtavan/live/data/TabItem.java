/*
 * Pairs a tab's title text with its drawable resource id.
 */
package com.ixtavan.live.data;

public class TabItem {
    public int tabDrawable;
    public String tabTitle;

    public TabItem(String tabTitle, int tabDrawable) {
        this.tabTitle = tabTitle;
        this.tabDrawable = tabDrawable;
    }
}
