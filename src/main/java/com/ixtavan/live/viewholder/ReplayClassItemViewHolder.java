/*
 * Holds the views of one replay class row, including a cover image and a MyRoundLayout container.
 * The constructor stores the item view and resolves each child once into a public field.
 */
package com.ixtavan.live.viewholder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtavan.live.R;
import com.ixtavan.live.view.MyRoundLayout;

public class ReplayClassItemViewHolder extends RecyclerView.ViewHolder{
    private View mView;

    public LinearLayout mItem;
    public ImageView mClassImageView;
    public TextView mTitle;
    public TextView mClassDuration;
    public TextView mClassDate;
    public MyRoundLayout mRoundLayout;

    public ReplayClassItemViewHolder(View itemView) {
        super(itemView);
        mView = itemView;
        initView();
    }

    private void initView() {
        mItem = (LinearLayout) mView.findViewById(R.id.course_item);
        mClassImageView = (ImageView) mView.findViewById(R.id.class_image);
        mTitle = (TextView) mView.findViewById(R.id.class_name);
        mClassDuration = (TextView) mView.findViewById(R.id.class_time);
        mClassDate = (TextView) mView.findViewById(R.id.class_date);
        // The round container is cast to the custom MyRoundLayout type, so the layout must declare
        // that class for this id.
        mRoundLayout = (MyRoundLayout) mView.findViewById(R.id.round);
    }
}
