package com.baijiayun.videoplayer.subtitle;

import java.util.List;

/** Told on the main thread which cues to show now; null once the subtitles have ended. */
public interface OnCubChangeListener {
    void onCubChange(List<Cue> cues);
}
