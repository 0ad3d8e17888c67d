/*
 * Adapter that lists SharePlatform entries, each row showing the platform's icon and name from
 * item_share_base. setData replaces the list and refreshes the view, and getView reuses rows
 * through a view holder.
 */
package com.baijiahulian.android.base.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.android.base.R;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class ShareAdapter extends BaseAdapter {

    /**
     * The adapter owns this list. setData copies into it, so later changes to the caller's list do
     * not show until the next setData.
     */
    private List<SharePlatform> mSharePlatformList = new ArrayList<>();
    private Context mContext;

    public ShareAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mSharePlatformList.size();
    }

    @Override
    public SharePlatform getItem(int position) {
        return mSharePlatformList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShareHolder holder = null;
        // A recycled row already carries its ShareHolder in its tag, which avoids findViewById on
        // every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_share_base, null);
            holder = new ShareHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ShareHolder) convertView.getTag();
        }
        holder.iVShareIcon.setImageResource(mSharePlatformList.get(position).getIconId());
        holder.tvShareTitle.setText(mSharePlatformList.get(position).getNameId());
        return convertView;
    }

    public void setData(@NonNull List<SharePlatform> list) {
        mSharePlatformList.clear();
        mSharePlatformList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Caches the icon and title views of one inflated item_share_base row.
     */
    public static class ShareHolder {

        public ImageView iVShareIcon;
        public TextView tvShareTitle;

        public ShareHolder(View itemView) {
            iVShareIcon = (ImageView) itemView.findViewById(R.id.iv_ic_share);
            tvShareTitle = (TextView) itemView.findViewById(R.id.tv_share_title);
        }
    }
}
