/*
 * Lists lessons in the login flow as tappable titles and enters a lesson's interactive room on
 * tap. The list is given at construction and kept by reference. A tap checks status first:
 * not-started and ended lessons only show a toast. Other lessons set the SDK custom domain, tag
 * crash reports with the user, and enter by code or room id. The optional item-click listener runs
 * after every tap, whatever the status.
 */
package com.ixtavan.live.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ixtavan.live.R;
import com.ixtavan.live.data.model.JoinCodeLoginModel;
import com.ixtavan.live.data.model.LessonDetailEntity;
import com.ixtavan.live.data.model.Params;
import com.ixtavan.live.utils.EnterRoomUtil;
import com.ixtavan.live.viewholder.LoginLessonDetailViewHolder;
import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.livecore.LiveSDK;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

/**
 * @className: LoginLessonListAdapter
 * @description: 登录添加课程中的课程列表适配器
 */
public class LoginLessonListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<LessonDetailEntity> mList;
    private OnItemClickListener onItemClickListener;
    /**
     * When true, bound rows get opaque black text; when false the colour is left alone, so set
     * this before rows are bound.
     */
    private boolean textColorBlack = false;

    public LoginLessonListAdapter(Context context, List<LessonDetailEntity> list){
        mContext = context;
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.login_class_item, parent, false);
        return new LoginLessonDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(mList == null || mList.size() == 0) return;
        LoginLessonDetailViewHolder loginHolder = (LoginLessonDetailViewHolder) holder;
        LessonDetailEntity entity = mList.get(position);
        try {
            if(textColorBlack) loginHolder.textView.setTextColor(0xFF000000);
            loginHolder.textView.setText(entity.title);

            loginHolder.textView.setOnClickListener(view -> {
                // Status 1 and 3 only show a toast; any other status proceeds to room entry.
                if(entity.status == 1){
                    Toast.makeText(mContext, "该课程未开始", Toast.LENGTH_LONG).show();
                }else if(entity.status == 3){
                    Toast.makeText(mContext, "该课程已结束", Toast.LENGTH_LONG).show();
                }else {
                    // One chained assignment gives the player SDK and the live SDK the same custom
                    // domain before entry.
                    BJYPlayerSDK.CUSTOM_DOMAIN = LiveSDK.customEnvironmentPrefix = entity.customDomain;
                    Params enterParams = entity.enterParams;
                    JoinCodeLoginModel.Params params = new JoinCodeLoginModel.Params(enterParams);
                    // The crash-report user id joins room id, user name and user number with
                    // underscores: room 12, name A and number 7 give "12_A_7".
                    CrashReport.setUserId(enterParams.roomId + "_" + enterParams.userName + "_" + enterParams.userNumber);
                    if ("code".equals(entity.enterType)) {
                        EnterRoomUtil.enterInteractiveRoomWithCode(mContext, params, null);
                    } else {
                        EnterRoomUtil.enterInteractiveRoomWithRoomId(mContext, params, null);
                    }
                }
                // Runs for every status, including the toast branches, so callers hear of the tap
                // whether or not a room was entered.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        if(mList == null) return 0;
        return mList.size();
    }

    public void setTextColorBlack(boolean bool){
        textColorBlack = bool;
    }

    /**
     * item点击接口
     */
    public interface OnItemClickListener {
        void onItemClick();
    }

    /**
     * item设置监听
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

}
