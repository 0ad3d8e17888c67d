/*
 * Holds the single text view of a lesson row, resolved from the item view once when the holder is
 * constructed.
 */
package com.ixtavan.live.viewholder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixtavan.live.R;

public class LoginLessonDetailViewHolder extends RecyclerView.ViewHolder {

    public TextView textView;

    private View mView;
    public LoginLessonDetailViewHolder(View itemView) {
        super(itemView);
        mView=itemView;
        initView();
    }

    private void initView() {
        // The field is null if the layout has no view with this id.
        textView=(TextView) mView.findViewById(R.id.text_lesson);
    }
}
