package com.baijiayun.videoplayer.subtitle;

import java.util.List;

/** A decoded subtitle file. Times are in microseconds. */
public interface Subtitle {
    /** The cues shown at timeUs (none: an empty list). */
    List<Cue> getCues(long timeUs);

    /** When the last cue ends. */
    long getLastCueEndTime();
}
