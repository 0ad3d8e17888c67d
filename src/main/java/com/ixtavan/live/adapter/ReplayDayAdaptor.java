/*
 * Lists playback days as RecyclerView rows showing month and day, year and playback count, and
 * outlines the last tapped row in blue. Each row's date string is parsed in yyyy-MM-dd form and
 * reformatted into two labels. A tap records the date and row position. On a tablet it then asks
 * the presenter for that day's playbacks in place; otherwise it starts DailyReplayClassActivity
 * with the date in the "date" extra. refreshLesson repeats the presenter request for the date last
 * chosen.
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
import com.ixtavan.live.activity.DailyReplayClassActivity;
import com.ixtavan.live.data.model.PlaybackItemEntity;
import com.ixtavan.live.logic.playbacklist.PlaybackListPresenter;
import com.ixtavan.live.utils.LocalCache;
import com.ixtavan.live.viewholder.ReplayDayItemViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ReplayDayAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    List<PlaybackItemEntity> mList = new ArrayList<>();
    /**
     * Null until a row is tapped, so calling refreshLesson before any tap passes null to the
     * presenter.
     */
    private String mDate;
    /**
     * Index of the highlighted row; -1 matches no position, so all rows start gray, and setData
     * leaves it unchanged.
     */
    private int mPosition = -1;
    private PlaybackListPresenter mPresenter;

    public ReplayDayAdaptor(Context context, PlaybackListPresenter presenter) {
        mContext = context;
        mPresenter = presenter;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.replay_day_item, parent, false);
        return new ReplayDayItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A null or empty list skips binding entirely.
        if (mList == null || mList.size() == 0) {
        } else {
            PlaybackItemEntity playbackItemEntity = mList.get(position);
            ReplayDayItemViewHolder viewHolder = (ReplayDayItemViewHolder) holder;
            // Fresh formatters are built on every bind and use the default locale and time zone;
            // the first parses the stored date, and the other two produce the display parts.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM/dd");
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");

            if (position == mPosition) {
                viewHolder.mBg.setBackgroundResource(R.drawable.shape_item_corner_blue_line);
            } else {
                viewHolder.mBg.setBackgroundResource(R.drawable.shape_item_corner_gray_line);
            }

            // Starts empty, so a date that fails to parse shows a blank label instead of stopping
            // the bind; the exception is only printed. A value in yyyy-MM-dd form yields MM/dd
            // text here.
            String monthAndDay = "";
            try {
                monthAndDay =
                        monthDayFormat.format(simpleDateFormat.parse(playbackItemEntity.date)).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The date is parsed a second time for the four-digit year; if parsing fails, year
            // stays empty and the label shows only the suffix.
            String year = "";
            try {
                year =
                        yearFormat.format(simpleDateFormat.parse(playbackItemEntity.date)).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

            viewHolder.mDate.setText(monthAndDay);
            viewHolder.mYear.setText(year+"年");
            // Concatenation with an empty string turns the total into text before setText.
            viewHolder.mClassCount.setText(""+playbackItemEntity.playbackTotal);

            viewHolder.mItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The raw stored date string is kept, not the reformatted label, because the
                    // presenter and the activity extra receive it as is.
                    mDate = playbackItemEntity.date;
                    // The position captured at bind time is stored; it is correct only as long as
                    // the row has not moved without being rebound.
                    mPosition = position;
                    if (LocalCache.INSTANCE.isTabletDevice(mContext)) {
                        mPresenter.getPlaybackListByDate(mDate);
                    } else {
                        Intent intent = new Intent(mContext, DailyReplayClassActivity.class);
                        intent.putExtra("date", mDate);
                        mContext.startActivity(intent);
                    }
                    // A full refresh repaints both the previously highlighted row and the new one.
                    ReplayDayAdaptor.this.notifyDataSetChanged();
                }
            });

        }
    }

    /**
     * Re-requests playbacks for the last tapped date.
     */
    public void refreshLesson() {
        mPresenter.getPlaybackListByDate(mDate);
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
