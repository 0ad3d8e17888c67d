/*
 * Gives a binder the views of one cloud-file row. No view is cached: each getter searches the
 * row's view tree anew on every call, so code that binds a row fetches each view again on each
 * bind.
 */
package com.baijiayun.videoplayer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtavan.live.R;

/**
 * A row of the pad's cloud file table (cloud_file_pad_item); its action view is the "more" button.
 */
public class PadViewHolder extends RecyclerView.ViewHolder {

    /**
     * Holds nothing beyond the row view the base class keeps; every getter searches that view.
     */
    public PadViewHolder(View itemView) {
        super(itemView);
    }

    public TextView nameView() {
        return itemView.findViewById(R.id.cloud_file_pad_item_name_tv);
    }

    public TextView timeView() {
        return itemView.findViewById(R.id.cloud_file_pad_item_time_tv);
    }

    public TextView sizeView() {
        return itemView.findViewById(R.id.cloud_file_pad_item_size_tv);
    }

    public ImageView iconView() {
        return itemView.findViewById(R.id.cloud_file_pad_item_icon_iv);
    }

    public TextView finderIdView() {
        return itemView.findViewById(R.id.cloud_file_pad_item_finder_id_tv);
    }

    public ImageView checkView() {
        return itemView.findViewById(R.id.cloud_file_pad_item_select_iv);
    }

    /**
     * Null if the row layout has no view with this id.
     */
    public View actionView() {
        return itemView.findViewById(R.id.cloud_file_pad_item_more_iv);
    }
}
