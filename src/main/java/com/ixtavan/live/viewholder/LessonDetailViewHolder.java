/*
 * Holds the text views of one lesson row: start time, length, title, teacher, date, class type and
 * three status labels. The constructor caches the item view and resolves every child into a public
 * field.
 */
package com.ixtavan.live.viewholder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixtavan.live.R;

public class LessonDetailViewHolder extends RecyclerView.ViewHolder {
    private View mView;
    public TextView mStartTime;
    public TextView mLength;
    public TextView mTitle;
    public TextView mTeacher;
    public TextView mDate;
    public TextView mClassType;
    public TextView mNoStart;
    public TextView mEnterClass;
    public TextView mReplayClose;

    public LessonDetailViewHolder(View itemView) {
        super(itemView);
        mView = itemView;
        initView();
    }

    private void initView() {
        // All nine fields are TextViews, so each id must point to a TextView or a subclass in the
        // item layout, otherwise the cast fails.
        mStartTime = (TextView) mView.findViewById(R.id.start_time);
        mLength = (TextView) mView.findViewById(R.id.time);
        mTitle = (TextView) mView.findViewById(R.id.title);
        mTeacher = (TextView) mView.findViewById(R.id.teacher);
        mDate = (TextView) mView.findViewById(R.id.class_date);
        mClassType = (TextView) mView.findViewById(R.id.class_type);
        mNoStart = (TextView) mView.findViewById(R.id.no_start);
        mEnterClass = (TextView) mView.findViewById(R.id.enter_classroom);
        mReplayClose = (TextView) mView.findViewById(R.id.replay_close);
    }
}
