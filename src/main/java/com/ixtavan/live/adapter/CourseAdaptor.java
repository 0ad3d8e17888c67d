/*
 * Lists courses and drives the lesson list for the course the user selects. Tapping a row stores
 * its course id and position, sets the shared title view and asks the presenter for that course's
 * lessons. refreshLesson and loadMoreLesson reuse the stored id later. notifyDataSetChanged after
 * a tap redraws every row, so only the selected position gets the blue border.
 */
package com.ixtavan.live.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtavan.live.R;
import com.ixtavan.live.data.model.CourseDetailEntity;
import com.ixtavan.live.logic.classlistfragment.ClassListFragmentPresenter;
import com.ixtavan.live.viewholder.CourseDetailViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * @className: CourseAdaptor
 */
public class CourseAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<CourseDetailEntity> mList = new ArrayList<>();
    private Context mContext;
    private ClassListFragmentPresenter mPresenter;
    private int mCourseId;
    /**
     * -1 means nothing is selected yet, so no row matches and every row starts with the gray
     * border.
     */
    private int mPosition = -1;
    private TextView mTitleTv;
    private TextView mClassesCountTv;

    public CourseAdaptor(Context context,ClassListFragmentPresenter classListPresenter,TextView titleTv,TextView classesCountTv){
        mContext = context;
        mPresenter = classListPresenter;
        mTitleTv = titleTv;
        mClassesCountTv = classesCountTv;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.course_detail_item, parent, false);
        return new CourseDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(mList == null || mList.size() == 0) return;
        final CourseDetailViewHolder courseHolder = (CourseDetailViewHolder) holder;
        final CourseDetailEntity detail = mList.get(position);

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        String starttime = "";
        String endtime  = "";
        String laststime  = "";
        try {
            // Start and end times are cut down to a date, while nearestLessonTime keeps hours and
            // minutes. A parse failure keeps the values parsed so far and leaves the rest as empty
            // strings.
            starttime = dateFormat.format(format.parse(detail.startTime));
            endtime = dateFormat.format(format.parse(detail.endTime));
            // " -- " stands for no upcoming lesson; it is shown as it is, not parsed.
            if(!detail.nearestLessonTime.equals(" -- ")) {
                laststime = dateTimeFormat.format(format.parse(detail.nearestLessonTime));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        courseHolder.mTitle.setText(detail.title);
        // Progress is a whole percentage: finishCount 3 of lessonCount 8 gives 300/8 = 37. A
        // lessonCount of 0 gives 0 instead of dividing by zero.
        courseHolder.mProgressBar.setProgress(detail.lessonCount == 0 ? 0 : detail.finishCount*100/detail.lessonCount);
        courseHolder.mClassDuration.setText("课程周期: "+ starttime + "~" + endtime);
        courseHolder.mProgressData.setText(detail.finishCount+"/"+ detail.lessonCount);
        // An empty laststime follows the placeholder or a parse failure, so the raw string is
        // shown instead.
        if("".equals(laststime)) {
            courseHolder.mRecentClass.setText("最近课节: "+detail.nearestLessonTime);
        }else{
            courseHolder.mRecentClass.setText("最近课节: "+laststime);
        }

        if(position == mPosition){
            courseHolder.mItem.setBackgroundResource(R.drawable.shape_item_corner_blue_line);
        }else{
            courseHolder.mItem.setBackgroundResource(R.drawable.shape_item_corner_gray_line);
        }

        courseHolder.mItem.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                mTitleTv.setText(detail.title);
                mCourseId = detail.courseId;
                mPresenter.getCourseLessonList(detail.courseId,1);
                // position is the value captured when the row was bound, so it matches the row
                // only until the list changes.
                mPosition = position;
                notifyDataSetChanged();
            }
        });
    }

    //刷新选中课程课节列表
    public void refreshLesson(){
        // Repeats the request a tap makes for the selected course, with the same second argument
        // 1; loadMoreLesson passes -1 instead. mCourseId stays 0 until a row is tapped.
        mPresenter.getCourseLessonList(mCourseId,1);
    }

    //加载更多
    public void loadMoreLesson(){
        mPresenter.getCourseLessonList(mCourseId,-1);
    }


    @Override
    public int getItemCount() {
        if(mList == null) return 0;
        return mList.size();
    }

    public void setData(List<CourseDetailEntity> list){
        mList = list;
        notifyDataSetChanged();
    }


}
