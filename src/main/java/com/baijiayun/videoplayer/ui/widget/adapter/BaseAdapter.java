package com.baijiayun.videoplayer.ui.widget.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.videoplayer.bean.keyframe.KeyFrameBean;

import java.util.ArrayList;
import java.util.List;

/** A list of key frames: given whole by setData, and told the second played by update. */
public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected List<? extends KeyFrameBean> list = new ArrayList<>();

    public abstract void setData(List<? extends KeyFrameBean> list);

    public abstract void update(int currentOffset);
}
