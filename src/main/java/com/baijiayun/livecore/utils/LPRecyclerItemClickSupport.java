/*
 * Turns clicks on a RecyclerView's item views into callbacks that carry the adapter position. One
 * shared click listener is put on each child as it attaches, and it looks up the position and the
 * current listener only when a click happens.
 */
package com.baijiayun.livecore.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Item clicks for a RecyclerView: addTo(recyclerView).setOnItemClickListener(...).
 */
public class LPRecyclerItemClickSupport {

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    private final RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Looked up at click time, so the position follows inserts and removals. NO_POSITION,
            // as for a view being removed, is dropped.
            int position = recyclerView.getChildAdapterPosition(v);
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClicked(recyclerView, position, v);
            }
        }
    };

    private LPRecyclerItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Replaces any click listener the item view set for itself. Views reused after
                // scrolling get it again when they reattach.
                view.setOnClickListener(clickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public static LPRecyclerItemClickSupport addTo(RecyclerView recyclerView) {
        return new LPRecyclerItemClickSupport(recyclerView);
    }

    public LPRecyclerItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }
}
