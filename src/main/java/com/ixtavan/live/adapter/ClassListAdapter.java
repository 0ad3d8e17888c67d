/*
 * Shows lessons in a RecyclerView and starts entry into a lesson's room. setData replaces the list
 * and redraws every row. onBindViewHolder fills each LessonDetailViewHolder from a
 * LessonDetailEntity: start time, length, teacher, class type, and views that depend on status.
 * The enter button calls the static enterClassroom, which picks an EnterRoomUtil path by course
 * type and can also be called without an adapter instance.
 */
package com.ixtavan.live.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtavan.live.R;
import com.ixtavan.live.data.model.JoinCodeLoginModel;
import com.ixtavan.live.data.model.LessonDetailEntity;
import com.ixtavan.live.data.model.Params;
import com.ixtavan.live.utils.EnterRoomUtil;
import com.ixtavan.live.viewholder.LessonDetailViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @className: ClassListAdapter
 * @description: 课程列表适配器
 */
public class ClassListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context mContext;
    private List<LessonDetailEntity> mList = new ArrayList<>();
    /**
     * Parses the entities' start-time strings; timeFormat then renders the parsed Date as hours
     * and minutes. Both formats use the default locale and time zone.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    public ClassListAdapter(Context context){
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.class_detail_item, parent, false);
        return new LessonDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null or empty list returns early; getItemCount already reports 0 in that case, so
        // binding should not be reached then.
        if(mList == null || mList.size() == 0) return;
        LessonDetailViewHolder lessonHolder = (LessonDetailViewHolder) holder;
        LessonDetailEntity entity = mList.get(position);
        try {
            if(entity.startTime != null) {
                Date date = simpleDateFormat.parse(entity.startTime);
                lessonHolder.mStartTime.setText(timeFormat.format(date));
                // Date.getMonth counts from 0, hence the +1; the label is the month number, the
                // month character, the day of month and the day character.
                lessonHolder.mDate.setText((date.getMonth() + 1) + "月" + date.getDate() + "日");
            }
            // An isLongTerm of 1 replaces the minute count with a fixed long-term label; any other
            // value shows lengthMinute followed by a minutes suffix.
            if(entity.isLongTerm==1){
                lessonHolder.mLength.setText("长期课");
            }else{
                lessonHolder.mLength.setText(entity.lengthMinute + "分钟");
            }
            lessonHolder.mTitle.setText(entity.title);

            if (entity.teacher != null) {
                // Course type 4 shows the teacher's userName and other types show name. A null
                // teacher still gets the bare prefix, so a recycled row does not keep the previous
                // teacher.
                if (entity.courseType == 4) {
                    lessonHolder.mTeacher.setText("授课老师: "+ entity.teacher.userName);
                }else{
                    lessonHolder.mTeacher.setText("授课老师: "+ entity.teacher.name);
                }
            }else{
                lessonHolder.mTeacher.setText("授课老师: ");
            }

            if(entity.courseType == 4) {
                // For type 4 the text also carries the seat count: maxUsers 6 gives the type label
                // followed by "-1V6".
                lessonHolder.mClassType.setText("班型：" + courseTypeString(entity.courseType) + "-1V" + entity.maxUsers);
            }else{
                lessonHolder.mClassType.setText("班型：" + courseTypeString(entity.courseType));
            }
            setCourseStatus(lessonHolder, entity.status);
            // The lambda captures this row's entity, so rebinding a recycled holder replaces the
            // listener with one for the new lesson. appTemplate is passed as 0.
            lessonHolder.mEnterClass.setOnClickListener(view -> enterClassroom(mContext, entity, 0));
        }catch (Exception e){
            lessonHolder.mDate.setText("error");
            e.printStackTrace();
        }

    }

    /**
     * Enters the lesson's room; appTemplate is the room's app template when the caller asked for
     * it (0 when not).
     */
    public static void enterClassroom(Context mContext, LessonDetailEntity entity, int appTemplate) {
        Params enterParams = entity.enterParams;
        // Types below 4 go through a sign-in room model built from the entity. Type 4 goes to an
        // interactive-room entry chosen by enterType. Types above 4 do nothing.
        if (entity.courseType < 4) {
            JoinCodeLoginModel.Room room = new JoinCodeLoginModel.Room();
            room.enterType = "sign";
            room.disableAppTrippleUi = entity.disableAppTrippleUI;
            room.enterParams = new JoinCodeLoginModel.Params(entity.enterParams);
            room.classType = entity.courseType;
            room.customDomain = entity.customDomain;
            room.appTemplate = appTemplate;
            EnterRoomUtil.enterRoom(mContext, room);
        } else if (entity.courseType == 4) {
            JoinCodeLoginModel.Params params = new JoinCodeLoginModel.Params(enterParams);
            // An enterType of "code" enters by join code; any other value, including null, enters
            // by room id.
            if ("code".equals(entity.enterType)) {
                EnterRoomUtil.enterInteractiveRoomWithCode(mContext, params, null);
            } else {
                EnterRoomUtil.enterInteractiveRoomWithRoomId(mContext, params, null);
            }
        }
    }

    /**
     * Sets which of three action views shows and the colour of the time and length. Status 1 shows
     * not-started in black, 2 shows the enter button in blue, 3 shows the replay view in gray, and
     * any other value hides all three in gray. Every branch sets all five properties, so recycled
     * rows never keep stale state.
     */
    private void setCourseStatus(LessonDetailViewHolder holder, int status) {
        if(status == 1) {
            holder.mNoStart.setVisibility(View.VISIBLE);
            holder.mEnterClass.setVisibility(View.GONE);
            holder.mReplayClose.setVisibility(View.GONE);
            holder.mStartTime.setTextColor(mContext.getResources().getColor(R.color.textcolor_black));
            holder.mLength.setTextColor(mContext.getResources().getColor(R.color.textcolor_black));
        }else if(status == 2) {
            holder.mNoStart.setVisibility(View.GONE);
            holder.mEnterClass.setVisibility(View.VISIBLE);
            holder.mReplayClose.setVisibility(View.GONE);
            holder.mStartTime.setTextColor(mContext.getResources().getColor(R.color.classes_blue));
            holder.mLength.setTextColor(mContext.getResources().getColor(R.color.classes_blue));
        }else if(status ==3) {
            holder.mNoStart.setVisibility(View.GONE);
            holder.mEnterClass.setVisibility(View.GONE);
            holder.mReplayClose.setVisibility(View.VISIBLE);
            holder.mStartTime.setTextColor(mContext.getResources().getColor(R.color.item_gray));
            holder.mLength.setTextColor(mContext.getResources().getColor(R.color.item_gray));
        }else {
            holder.mNoStart.setVisibility(View.GONE);
            holder.mEnterClass.setVisibility(View.GONE);
            holder.mReplayClose.setVisibility(View.GONE);
            holder.mStartTime.setTextColor(mContext.getResources().getColor(R.color.item_gray));
            holder.mLength.setTextColor(mContext.getResources().getColor(R.color.item_gray));
        }
    }

    @Override
    public int getItemCount() {
        if(mList == null) return 0;
        return mList.size();
    }

    /**
     * The list is stored by reference, so later changes by the caller appear on the next bind; a
     * null list gives zero items.
     */
    public void setData(List<LessonDetailEntity> list){
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Maps courseType 1 to 4 to its display label; any other value gets a fallback label.
     */
    private String courseTypeString(int type){
        switch(type){
            case 1: return "一对一";
            case 2: return "大班课";
            case 3: return "普通小班课";
            case 4: return "专业小班课";
            default: return "无";
        }
    }

}
