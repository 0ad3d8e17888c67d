/*
 * Holds the views of one replay day row, with year, date and class count labels, resolved once
 * from the item view in the constructor.
 */
package com.ixtavan.live.viewholder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtavan.live.R;

public class ReplayDayItemViewHolder extends RecyclerView.ViewHolder{
    private View mView;
    public LinearLayout mItem;
    public RelativeLayout mBg;
    public TextView mYear;
    public TextView mDate;
    public TextView mClassCount;

    public ReplayDayItemViewHolder(View itemView) {
        super(itemView);
        mView = itemView;
        initView();
    }

    private void initView() {
        mItem = (LinearLayout) mView.findViewById(R.id.course_item);
        // Unlike in ReplayCourseItemViewHolder, the background here is cast to RelativeLayout, so
        // the layout's bg view must be one.
        mBg = (RelativeLayout) mView.findViewById(R.id.bg);
        mYear = (TextView) mView.findViewById(R.id.year);
        mDate = (TextView) mView.findViewById(R.id.date);
        mClassCount = (TextView) mView.findViewById(R.id.class_count);

    }
}
