/*
 * Holds the views of one course row for binding. The constructor stores the item view and
 * immediately resolves each child into a public field.
 */
package com.ixtavan.live.viewholder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixtavan.live.R;

public class CourseDetailViewHolder extends RecyclerView.ViewHolder{
    private View mView;
    public LinearLayout mItem;
    public TextView mTitle;
    public ProgressBar mProgressBar;
    public TextView mClassDuration;
    public TextView mProgressData;
    public TextView mRecentClass;

    public CourseDetailViewHolder(View itemView) {
        super(itemView);
        mView = itemView;
        initView();
    }
    private void initView() {
        // Each lookup is cast to the widget type the layout must use. A missing id leaves the
        // field null, and a different view type throws ClassCastException when the holder is
        // constructed.
        mItem = (LinearLayout) mView.findViewById(R.id.course_item);
        mTitle = (TextView) mView.findViewById(R.id.title);
        mProgressBar = (ProgressBar) mView.findViewById(R.id.progress_bar);
        mClassDuration = (TextView) mView.findViewById(R.id.class_duration);
        mProgressData = (TextView) mView.findViewById(R.id.progress_data);
        mRecentClass = (TextView) mView.findViewById(R.id.recent_class);
    }
}
