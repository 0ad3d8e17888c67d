/*
 * Shows a scrolling log of text lines, each tinted by its level's colour, keeping at most the
 * newest 500 entries. addLog appends to two parallel lists, one of levels and one of lines, tells
 * the inner adapter what changed, and scrolls to the new last row. The adapter reads the same two
 * lists by position to create and bind plain TextView rows. RecyclerView adapters must be notified
 * on the main thread, so addLog has to be called there.
 */
package org.jaltavia.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The debug panel's log: one line per entry, coloured by level, newest last.
 */
public class SdkLogRecyclerView extends RecyclerView {
    public enum SdkLogLevel {
        INFO(Color.DKGRAY),
        WARN(Color.rgb(0xB0, 0x6A, 0x00)),
        ERROR(Color.RED);

        /**
         * Colour passed to TextView.setTextColor when a row of this level is bound.
         */
        final int color;

        SdkLogLevel(int color) {
            this.color = color;
        }
    }

    /**
     * Once the log holds this many lines, each new line first drops the oldest one.
     */
    private static final int MAX_LINES = 500;

    /**
     * Runs parallel to lines, so index i of both lists describes adapter row i; addLog keeps the
     * two lists the same length.
     */
    private final List<SdkLogLevel> levels = new ArrayList<>();
    private final List<String> lines = new ArrayList<>();
    private final LogAdapter adapter = new LogAdapter();

    public SdkLogRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public SdkLogRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(adapter);
    }

    public void addLog(SdkLogLevel level, String log) {
        // At the cap, the head row is removed and announced before the insert so the adapter's
        // count stays in step. With 500 lines, row 0 goes and the new line lands at index 499.
        if (lines.size() == MAX_LINES) {
            levels.remove(0);
            lines.remove(0);
            adapter.notifyItemRemoved(0);
        }
        levels.add(level);
        lines.add(log);
        // The new row is always at the last index, and scrolling there keeps the newest line in
        // view.
        adapter.notifyItemInserted(lines.size() - 1);
        scrollToPosition(lines.size() - 1);
    }

    private class LogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each row is a bare TextView with no inflated layout, and onBindViewHolder casts
            // itemView back to it.
            TextView textView = new TextView(parent.getContext());
            textView.setTextSize(11);
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TextView textView = (TextView) holder.itemView;
            textView.setText(lines.get(position));
            textView.setTextColor(levels.get(position).color);
        }

        @Override
        public int getItemCount() {
            // The count comes from lines alone, which is correct only because addLog grows and
            // trims levels alongside it.
            return lines.size();
        }
    }
}
