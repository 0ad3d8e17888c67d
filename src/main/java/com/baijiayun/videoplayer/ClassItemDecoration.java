package com.baijiayun.videoplayer;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.bjyutils.screen.DisplayUtils;

/**
 * Spacing of the lesson rows: a gap above each row, and a wider one below the last row (lastIndex;
 * -1 when the list is empty) so that it clears the bottom navigation.
 */
public class ClassItemDecoration extends RecyclerView.ItemDecoration {

    private final int gap;
    private final int bottomGap;
    private int lastIndex;

    public ClassItemDecoration(Context context, int lastIndex) {
        this.gap = DisplayUtils.dip2px(context, 12);
        this.bottomGap = DisplayUtils.dip2px(context, 24);
        this.lastIndex = lastIndex;
    }

    public int getLastIndex() {
        return lastIndex;
    }

    public void setLastIndex(int lastIndex) {
        this.lastIndex = lastIndex;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(gap, gap, gap, position == lastIndex ? bottomGap : 0);
    }
}
