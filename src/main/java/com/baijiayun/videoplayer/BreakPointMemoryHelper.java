/*
 * Stores how far each video was played, keyed by video id, as a Gson JSON list in private
 * SharedPreferences, most recently written first and capped at MAX_SIZE entries. The constructor
 * loads the list once; onCounter is meant to be called on playback position ticks and writes only
 * every INTERVAL positions, near the end, or when forced through updateImmediately.
 * getPlayedPositionByVideoId reads a saved position, with 0 for an unknown id. After release, both
 * methods return early, because isDataLoaded is false.
 */
package com.baijiayun.videoplayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baijiayun.videoplayer.bean.BreakPointMemoryModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.LinkedList;
import androidx.annotation.VisibleForTesting;

class BreakPointMemoryHelper {

    private static final String FILE_NAME = "BreakPointMemory";
    private static final String KEY = "BreakPointMemoryInfo";

    private static final int MAX_SIZE = 100;
    private static final int INTERVAL = 5;
    /**
     * Positions within lastN of the duration count as reaching the end.
     */
    private int lastN = 5;
    private SharedPreferences sp;

    private boolean isDataLoaded = false;
    private Gson gson;
    private LinkedList<BreakPointMemoryModel> linkedList;
    /**
     * Reused as the lookup key; only its videoId is set before each indexOf call.
     */
    private BreakPointMemoryModel probe;

    public BreakPointMemoryHelper(Context context) {
        this.gson = new Gson();
        this.sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        probe = new BreakPointMemoryModel(0L, 0, 0);
        loadData();
    }

    private void loadData() {
        String json = sp.getString(KEY, null);
        // Missing or empty JSON starts an empty list; a parse failure also starts empty, and the
        // next write overwrites the stored text.
        if (TextUtils.isEmpty(json)) {
            this.linkedList = new LinkedList<>();
        } else {
            try {
                Type type = new TypeToken<LinkedList<BreakPointMemoryModel>>() {
                }.getType();
                this.linkedList = gson.fromJson(json, type);
            } catch (Exception e) {
                e.printStackTrace();
                this.linkedList = new LinkedList<>();
            }
        }
        this.isDataLoaded = true;
    }


    @VisibleForTesting
    public static void main(String[] args) {
        BreakPointMemoryHelper helper = new BreakPointMemoryHelper(null);
        helper.onCounter(1, 5, 10);
        helper.onCounter(2, 5, 10);
        helper.onCounter(3, 5, 10);
        helper.onCounter(4, 5, 10);
        helper.onCounter(5, 5, 10);
        helper.onCounter(6, 5, 10);
        System.out.println(helper.linkedList);
        helper.onCounter(2, 10, 10);
        helper.onCounter(3, 10, 10);
        System.out.println(helper.linkedList);
    }

    public int getPlayedPositionByVideoId(long videoId) {
        // Before loading or after release this returns 0, the same as for an unknown id.
        if (!isDataLoaded) return 0;
        probe.videoId = videoId;
        int index = linkedList.indexOf(probe);
        if (index < 0) return 0;
        else return linkedList.get(index).pos;
    }

    public void onCounter(long vid, int currentPos, int duration) {
        onCounter(vid, currentPos, duration, false);
    }

    public void onCounter(long vid, int currentPos, int duration, boolean update) {
        // A non-positive id or a zero duration records nothing.
        if (vid <= 0 || !isDataLoaded || duration == 0)
            return;
        // With duration 100: position 35 is written (35 % 5 == 0), 37 is skipped, and 96 is
        // written because 5 + 96 >= 100.
        if (update || lastN + currentPos >= duration || currentPos % INTERVAL == 0) {
            probe.videoId = vid;
            int index = linkedList.indexOf(probe);
            // A video with no record that reaches its end is not recorded.
            if (index < 0 && lastN + currentPos >= duration) return;
            BreakPointMemoryModel model;
            if (index < 0) {
                model = new BreakPointMemoryModel(vid, currentPos, duration);
            } else {
                // The existing entry is taken out so it can go back in at the front.
                model = linkedList.remove(index);
                model.pos = currentPos;
                model.duration = duration;
            }
            // Re-added only if not within lastN of the end, so finishing a video drops its record;
            // with duration 100, position 95 is kept (95 + 5 <= 100) and 96 is removed.
            if (currentPos + lastN <= duration) linkedList.addFirst(model);
            // One entry is added at most per call, so removing the oldest one keeps the size at
            // MAX_SIZE.
            if (linkedList.size() > MAX_SIZE) linkedList.removeLast();
            // The whole list is serialized on every write; apply saves in the background.
            sp.edit().putString(KEY, gson.toJson(linkedList)).apply();
        }
    }

    public void updateImmediately(long vid, int currentPos, int duration) {
        onCounter(vid, currentPos, duration, true);
    }

    public void release() {
        isDataLoaded = false;
        gson = null;
        linkedList = null;
        probe = null;
        sp = null;
    }

}
