/*
 * Binds a list of playback lessons into RecyclerView rows. Each row shows a duration, title and
 * date label, loads a cover image over a rounded default placeholder, and on tap opens that
 * lesson's playback room with the current user's name and number. The list is replaced whole
 * through setData, which redraws every row, and both getItemCount and onBindViewHolder accept a
 * null list.
 */
package com.ixtavan.live.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtavan.live.R;
import com.ixtavan.live.data.model.PlaybackClassItemEntity;
import com.ixtavan.live.viewholder.ReplayClassItemViewHolder;
import com.baijiahulian.android.base.user.UserAccountImpl;
import com.baijiahulian.android.base.user.UserInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig;
import com.baijiayun.videoplayer.ui.playback.PBRoomUI;

import java.util.ArrayList;
import java.util.List;

public class ReplayClassAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Package-visible and replaced by reference in setData; if setData is given null, getItemCount
     * reports zero rows.
     */
    List<PlaybackClassItemEntity> mList = new ArrayList<>();
    /**
     * Used for the room launch, resource decoding and Glide, so it must stay valid for as long as
     * rows are bound or tapped.
     */
    private Context mContext;

    public ReplayClassAdaptor(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.replay_class_item, parent, false);
        return new ReplayClassItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A null list or a position past the current end skips binding, so a recycled row keeps
        // whatever it showed last.
        if (mList == null || position >= mList.size()) {
        } else {
            PlaybackClassItemEntity playbackClassItemEntity = mList.get(position);
            ReplayClassItemViewHolder viewHolder = (ReplayClassItemViewHolder) holder;
            // Reads the same element again; entity and playbackClassItemEntity refer to one
            // object.
            PlaybackClassItemEntity entity = mList.get(position);

            // The listener captures the entity bound now and is replaced on each rebind; the user
            // is looked up at tap time, so the name and number are those of whoever is signed in
            // then.
            viewHolder.mItem.setOnClickListener(v -> {
                UserInfo user = UserAccountImpl.getInstance().getCurrentUser();
                PBRoomUI.enterPBRoom(mContext, playbackClassItemEntity.roomId, playbackClassItemEntity.playerToken, playbackClassItemEntity.sessionId,
                        new VideoPlayerConfig(user.getUserName(),user.getUserNumber()),null);
            });

            // The raw length and createTime values are appended to fixed labels with no
            // formatting.
            viewHolder.mClassDuration.setText("时长 " + entity.length);
            viewHolder.mTitle.setText(entity.title);
            viewHolder.mClassDate.setText("有效期:" + entity.createTime);

            // The default icon is decoded from resources on every bind and wrapped as a
            // RoundedBitmapDrawable, which Glide shows as the placeholder while the cover URL
            // loads.
            Bitmap bitmap =
                    BitmapFactory.decodeResource(mContext.getResources(), R.drawable.video_icon_default);
            RoundedBitmapDrawable roundedBitmapDrawable =
                    RoundedBitmapDrawableFactory.create(mContext.getResources(), bitmap);
            RequestOptions requestOptions = new RequestOptions().placeholder(roundedBitmapDrawable);
            // Glide ties the request to the image view, so rebinding a recycled row replaces that
            // view's earlier load.
            Glide.with(mContext)
                    .asDrawable()
                    .load(playbackClassItemEntity.prefaceUrl)
                    .apply(requestOptions)
                    .into(viewHolder.mClassImageView);
        }
    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        } else {
            return mList.size();
        }

    }

    /**
     * Keeps the caller's list itself rather than a copy, so later edits to it appear only after
     * another notify call.
     */
    public void setData(List<PlaybackClassItemEntity> list) {
        mList = list;
        notifyDataSetChanged();
    }
}
