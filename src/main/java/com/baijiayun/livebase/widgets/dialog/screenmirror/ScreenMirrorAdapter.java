/*
 * Shows discovered Lelink cast receivers in a RecyclerView and marks at most one of them as the
 * selected target, with an icon for its connection state. The list grows through setData, which
 * prepends new devices, or is replaced wholesale through setDatas; both keep selectedPosition on
 * the same device object when that device is still listed. setStatus moves the selection and the
 * shared status field and refreshes the old and new rows, and onBindViewHolder reads those two
 * fields to pick the icon and spinner. Row taps go to the listener with the device and its bound
 * position.
 */
package com.baijiayun.livebase.widgets.dialog.screenmirror;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.livebase.R;
import androidx.annotation.NonNull;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

public class ScreenMirrorAdapter extends RecyclerView.Adapter<ScreenMirrorAdapter.ViewHolder> {
    private List<LelinkServiceInfo> serviceInfoList = new ArrayList<>();
    /**
     * -1 means no row is selected; otherwise it is an index into serviceInfoList, shifted or
     * relocated whenever the list changes.
     */
    private int selectedPosition = -1;
    private ItemClickListener listener;
    /**
     * Holds the state of the selected row only: 1, 2 and 3 show an icon, and any other value hides
     * it.
     */
    private int status;
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LelinkServiceInfo info = serviceInfoList.get(position);
        holder.textView.setText(info.getName());
        // Only the last row hides its divider; visibility is set in both branches because recycled
        // holders keep their old state.
        if(position == serviceInfoList.size()-1){
            holder.view.setVisibility(View.GONE);
        }else {
            holder.view.setVisibility(View.VISIBLE);
        }
        if(selectedPosition == position) {
            // 1: connecting, 2: connected, 3: connection failed
            if (status == 1) {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView.setImageResource(R.drawable.bjy_base_ic_connecting);
            } else if(status == 2) {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView.setImageResource(R.drawable.bjy_base_ic_screen_mirror_connect_ok);
            }else if(status == 3){
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView.setImageResource(R.drawable.bjy_base_ic_screen_mirror_connect_error);
            }else {
                holder.imageView.setVisibility(View.GONE);
            }
            // The spinner runs only while connecting; every other state clears it so a recycled
            // holder does not keep rotating.
            if(status == 1) {
                startRotateTweenAnimation(holder.imageView);
            } else {
                stopRotateTweenAnimation(holder.imageView);
            }
        } else {
            // A row that is not selected may reuse a holder that was selected, so its animation
            // and icon are reset here.
            stopRotateTweenAnimation(holder.imageView);
            holder.imageView.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is captured at bind time; full-list refreshes after inserts rebind
                // the rows, so the value is renewed.
                listener.onItemClick(info, position);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bjy_base_item_screen_mirror,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return serviceInfoList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private ImageView imageView;
        private View view;
        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv);
            imageView = itemView.findViewById(R.id.iv);
            view = itemView.findViewById(R.id.div);
        }
    }

    /**
     * 开始加载动画
     */
    private void startRotateTweenAnimation(ImageView imageView) {
        imageView.clearAnimation();
        // The icon spins about its own centre (0.5 of its width and height), one turn per 1000 ms
        // at even speed, and repeats until cleared.
        Animation rotateAnim = new RotateAnimation(0f,360f, RotateAnimation.RELATIVE_TO_SELF,0.5f,
                RotateAnimation.RELATIVE_TO_SELF,0.5f);
        rotateAnim.setDuration(1000);
        rotateAnim.setInterpolator(new LinearInterpolator());
        rotateAnim.setRepeatCount(RotateAnimation.INFINITE);
        rotateAnim.setRepeatMode(RotateAnimation.RESTART);
        rotateAnim.setFillAfter(true);
        imageView.startAnimation(rotateAnim);
    }

    /**
     * 停止加载动画
     */
    private void stopRotateTweenAnimation(ImageView imageView) {
        imageView.clearAnimation();
        imageView.setRotation(0);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void clearDatas() {
        serviceInfoList.clear();
        // The selection is reset along with the data, since no index is valid in an empty list.
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(LelinkServiceInfo serviceInfo) {
        // Devices already present (by equals) are skipped; a new one goes to index 0, so a
        // selected index of 2 becomes 3 and still points at the same device.
        if (!serviceInfoList.contains(serviceInfo)) {
            serviceInfoList.add(0, serviceInfo);
            if (selectedPosition != -1) {
                selectedPosition++;
            }
        }
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setDatas(List<LelinkServiceInfo> datas) {
        // The selected device is remembered before the list is replaced and then found again by
        // indexOf, giving -1 if the new list lacks it.
        LelinkServiceInfo selected = selectedPosition != -1 ? serviceInfoList.get(selectedPosition) : null;
        serviceInfoList.clear();
        serviceInfoList.addAll(datas);
        selectedPosition = selected != null ? serviceInfoList.indexOf(selected) : -1;
        notifyDataSetChanged();
    }

    /**
     * 设置连接设备的位置和状态
     */
    public void setStatus(LelinkServiceInfo serviceInfo,int status) {
        // For example, with row 1 selected and the device at row 3 reported, status is stored,
        // rows 3 and 1 are refreshed and selectedPosition becomes 3; the old row rebinds on the
        // next layout pass and so shows no icon.
        int position = serviceInfoList.indexOf(serviceInfo);
        if(selectedPosition != position){
            this.status = status;
            notifyItemChanged(position);
            if(selectedPosition != -1)
                notifyItemChanged(selectedPosition);
            selectedPosition = position;
        } else {
            this.status = status;
            notifyItemChanged(position);
        }
    }

    public interface ItemClickListener {
        void onItemClick(LelinkServiceInfo serviceInfo, int position);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
