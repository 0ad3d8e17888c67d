/*
 * Holds the views of one replay course row: title, duration and class count labels plus two
 * LinearLayouts, all resolved once from the item view in the constructor.
 */
package com.ixtavan.live.viewholder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtavan.live.R;

public class ReplayCourseItemViewHolder extends RecyclerView.ViewHolder{
    private View mView;

    public LinearLayout mItem;
    public TextView mTitle;
    public TextView mClassDuration;
    public TextView mClassCount;
    public LinearLayout mBg;

    public ReplayCourseItemViewHolder(View itemView) {
        super(itemView);
        mView = itemView;
        initView();
    }

    private void initView() {
        mItem = (LinearLayout) mView.findViewById(R.id.course_item);
        mTitle = (TextView) mView.findViewById(R.id.title);
        mClassDuration = (TextView) mView.findViewById(R.id.class_duration);
        mClassCount = (TextView) mView.findViewById(R.id.class_count);
        // Both the row and its background are cast to LinearLayout, so a different container type
        // in the layout throws during construction.
        mBg = (LinearLayout) mView.findViewById(R.id.bg);

    }
}
