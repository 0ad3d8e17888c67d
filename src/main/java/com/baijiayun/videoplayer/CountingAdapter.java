package com.baijiayun.videoplayer;

/**
 * The count always comes from the shared AdapterData.items array, not from any instance data.
 */
public abstract class CountingAdapter extends BaseAdapter2 {

    @Override
    public int getCount() {
        return AdapterData.items.length;
    }
}
