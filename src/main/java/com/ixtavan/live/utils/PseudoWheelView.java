/*
 * Vertical RecyclerView that imitates an endless wheel: WheelAdapter reports MAX_ITEM_COUNT rows
 * and binds row p to data index p % getDataCount(), and the view starts near the middle row, so it
 * can scroll far in either direction. When a scroll goes idle, computeScrollIndex rounds to the
 * nearest row boundary and stores the pixel correction in snapOffset. The listener then
 * smooth-scrolls by that amount and reports getSelectedPosition. setStandardItemHeight and
 * setItemNum should be called first, and the selection methods need a WheelAdapter to be attached.
 */
package com.ixtavan.live.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

public class PseudoWheelView extends RecyclerView {

    public static int MAX_ITEM_COUNT = 100002;
    public OnItemSelectedListener onItemSelectedListener;
    public int itemNum;
    public int itemStdHeight;
    /**
     * Rewritten by every computeScrollIndex call, including those made by getSelectedPosition.
     */
    public double snapOffset = 0;
    public static final String ADAPTER_NULL_MESSAGE = "adapter is null";



    public PseudoWheelView(Context context) {
        super(context);
        setUp();
    }

    public PseudoWheelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }

    public PseudoWheelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUp();
    }

    /**
     * 计算第几个ITEM到了中间
     */
    public final int computeScrollIndex() {
        // Requires a nonzero itemStdHeight. Example with height 100: offset 1270 gives 12.7, the
        // fraction 0.7 is above 0.5, so snapOffset is 100 - 70 = 30 and the method returns 13.
        // Offset 1250 gives 12.5, which is not above 0.5, so snapOffset is -50 and it returns 12.
        double scrollPosition = 1.0d * computeVerticalScrollOffset() / getItemStdHeight();
        if (scrollPosition - Math.floor(scrollPosition) > 0.5) {
            // 应该向下滚
            snapOffset = getItemStdHeight()-(scrollPosition - Math.floor(scrollPosition)) * getItemStdHeight();
            return (int) scrollPosition + 1;
        } else {
            snapOffset = (Math.floor(scrollPosition) - scrollPosition)*getItemStdHeight();
            return (int) scrollPosition;
        }
    }

    public final void setUp() {
        setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == SCROLL_STATE_IDLE) {
                    computeScrollIndex();
                    if (snapOffset != 0) {
                        // The double is cast to int, so a fractional correction is truncated. The
                        // snap scroll ends in another idle state, which runs this block again.
                        smoothScrollBy(0, (int) snapOffset);
                    }
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(getSelectedPosition());
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Starts at row 50001, so the wheel can be scrolled about 50000 rows either way.
        scrollToPosition(MAX_ITEM_COUNT / 2);
    }

    /**
     * getDataCount must be positive, because both the binding and the selection math take a modulo
     * by it.
     */
    public static abstract class WheelAdapter<VH extends RecyclerView.ViewHolder>  extends RecyclerView.Adapter{
        public abstract int getDataCount();
        public abstract void bindItem(VH holder, int position);

        // 返回很大的数量以模拟循环滚动
        @Override
        public int getItemCount() {
            return MAX_ITEM_COUNT;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Example: with 12 data items, row 50001 binds item 50001 % 12 = 9.
            bindItem((VH) holder, position % getDataCount());
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    public int getItemStdHeight() {
        return itemStdHeight;
    }

    public void setItemNum(int itemNum){
        this.itemNum = itemNum;
    }

    private int getMiddlePosition() {
        // Adds half the visible count to the top row index, e.g. itemNum 5 adds 2, which picks the
        // centre row.
        return computeScrollIndex() + itemNum / 2;
    }

    public void smoothSelectPosition(int position) {
        if (getAdapter() == null) {
            throw new NullPointerException(ADAPTER_NULL_MESSAGE);
        }
        // MAX_ITEM_COUNT / 2 minus dummy is a row whose data index is 0. Example: with 12 items,
        // dummy is 9 and that row is 49992; with itemNum 5 and position 3, the target is 49992 - 2
        // + 3 = 49993.
        int dummy = (MAX_ITEM_COUNT / 2) % ((WheelAdapter) getAdapter()).getDataCount();
        smoothScrollToPosition(MAX_ITEM_COUNT / 2 - dummy - itemNum / 2 + position);
    }

    public int getSelectedPosition() {
        if (getAdapter() == null) {
            throw new NullPointerException(ADAPTER_NULL_MESSAGE);
        }
        return getMiddlePosition() % ((WheelAdapter) getAdapter()).getDataCount();
    }

    public void setDefaultPosition(int position){
        if (getAdapter() == null) {
            throw new NullPointerException(ADAPTER_NULL_MESSAGE);
        }
        int dummy = (MAX_ITEM_COUNT / 2) % ((WheelAdapter) getAdapter()).getDataCount();
        // Same target row as smoothSelectPosition, but it jumps there without animating.
        scrollToPosition(MAX_ITEM_COUNT / 2 - dummy - itemNum / 2 + position);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public void setStandardItemHeight(int itemH) {
        itemStdHeight = itemH;
    }


}
