package com.baijiayun.videoplayer.subtitle;

/** One subtitle line (or lines) shown for a while; hasConcat is set once a second language is appended to text. */
public class Cue {
    public String text;
    public boolean hasConcat;

    public Cue(String text) {
        this.text = text;
    }
}
