/*
 * Lists playback courses as RecyclerView rows showing the title, course period and playback count,
 * and outlines the last tapped row in blue. A tap records the course id and row position. On a
 * tablet it then asks the presenter for that course's playbacks in place; otherwise it starts
 * ReplayClassActivity with the id in the "courseId" extra. refreshLesson repeats the presenter
 * request for the course last chosen, and setData swaps the whole list.
 */
package com.ixtavan.live.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtavan.live.R;
import com.ixtavan.live.activity.ReplayClassActivity;
import com.ixtavan.live.data.model.PlaybackItemEntity;
import com.ixtavan.live.logic.playbacklist.PlaybackListPresenter;
import com.ixtavan.live.utils.LocalCache;
import com.ixtavan.live.viewholder.ReplayCourseItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ReplayCourseAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    List<PlaybackItemEntity> mList = new ArrayList<>();
    /**
     * Stays -1 until a row is tapped, so calling refreshLesson before any tap sends -1 to the
     * presenter.
     */
    private int mCourseId = -1;
    /**
     * Index of the highlighted row; -1 matches no position, so every row starts with the gray
     * outline. setData does not reset it, so after new data the same index stays highlighted.
     */
    private int mPosition = -1;
    private PlaybackListPresenter mPresenter;
    public ReplayCourseAdaptor(Context context, PlaybackListPresenter presenter) {
        mContext = context;
        mPresenter = presenter;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.replay_course_item, parent, false);
        return new ReplayCourseItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A null or empty list skips binding entirely.
        if (mList == null || mList.size() == 0) {
        } else {
            PlaybackItemEntity playbackItemEntity = mList.get(position);
            ReplayCourseItemViewHolder viewHolder = (ReplayCourseItemViewHolder) holder;

            if (position == mPosition) {
                viewHolder.mBg.setBackgroundResource(R.drawable.shape_item_corner_blue_line);
            } else {
                viewHolder.mBg.setBackgroundResource(R.drawable.shape_item_corner_gray_line);
            }
            viewHolder.mTitle.setText(playbackItemEntity.title);
            // Every dash becomes a slash for display; firstStartTime and endTime must be non-null,
            // or replaceAll is called on null.
            String start = playbackItemEntity.firstStartTime.replaceAll("-", "/");
            String end = playbackItemEntity.endTime.replaceAll("-", "/");
            viewHolder.mClassDuration.setText("课程周期: " + start + "~" + end);
            // Concatenation with an empty string turns the total into text before setText.
            viewHolder.mClassCount.setText(""+playbackItemEntity.playbackTotal);

            viewHolder.mItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCourseId = playbackItemEntity.courseId;
                    // The position captured at bind time is stored; it is correct only as long as
                    // the row has not moved without being rebound.
                    mPosition = position;
                    if (LocalCache.INSTANCE.isTabletDevice(mContext)) {
                        mPresenter.getPlaybackListByCourse(mCourseId);
                    } else {
                        Intent intent = new Intent(mContext, ReplayClassActivity.class);
                        intent.putExtra("courseId", mCourseId);
                        mContext.startActivity(intent);
                    }
                    // A full refresh repaints both the previously highlighted row and the new one.
                    ReplayCourseAdaptor.this.notifyDataSetChanged();
                }
            });

        }
    }

    /**
     * Re-requests playbacks for the last tapped course id.
     */
    public void refreshLesson() {
        mPresenter.getPlaybackListByCourse(mCourseId);
    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        } else {
            return mList.size();
        }

    }

    public void setData(List<PlaybackItemEntity> list) {
        mList = list;
        notifyDataSetChanged();
    }
}
