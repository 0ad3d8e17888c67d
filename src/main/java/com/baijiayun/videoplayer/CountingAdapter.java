/*
 * Base adapter whose item count is the length of the shared AdapterData.items array.
 */
package com.baijiayun.videoplayer;

import android.widget.BaseAdapter;

public abstract class CountingAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        return AdapterData.items.length;
    }
}
