/*
 * Holds one list row's view and looks up the partner TextView once at construction, so binding
 * code can set its text without repeated lookups.
 */
package com.baijiayun.videoplayer;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtavan.live.R;

public class PartnerViewHolder extends RecyclerView.ViewHolder {
    public TextView partnerView;
    public View itemView;

    public PartnerViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        initViews();
    }

    public final void initViews() {
        partnerView = itemView.findViewById(R.id.partner);
    }

}
