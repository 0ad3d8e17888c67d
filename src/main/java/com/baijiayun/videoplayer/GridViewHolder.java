/*
 * Gives the adapter of the cloud file rows typed access to the name, time, size, selection and
 * icon views of one item view.
 */
package com.baijiayun.videoplayer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtavan.live.R;

/**
 * A row of the phone's cloud file list (cloud_file_item).
 */
public class GridViewHolder extends RecyclerView.ViewHolder {

    public GridViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Every accessor runs findViewById on each call and caches nothing. It returns null if the
     * item layout lacks that id.
     */
    public TextView nameView() {
        return itemView.findViewById(R.id.cloud_file_item_name_tv);
    }

    public TextView timeView() {
        return itemView.findViewById(R.id.cloud_file_item_time_tv);
    }

    public TextView sizeView() {
        return itemView.findViewById(R.id.cloud_file_item_size_tv);
    }

    public ImageView checkView() {
        return itemView.findViewById(R.id.cloud_file_item_select_iv);
    }

    public ImageView iconView() {
        return itemView.findViewById(R.id.cloud_file_item_icon_iv);
    }
}
