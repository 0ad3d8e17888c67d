/*
 * Returns a WebVTT decoder when the format is "vtt", and null for any other value, null included.
 */
package com.baijiayun.videoplayer.subtitle;

import com.baijiayun.videoplayer.subtitle.webvtt.WebvttDecoder;

public class SubtitleDecoderFactory {

    public static SubtitleDecoder createDecoder(String format) {
        if ("vtt".equals(format)) {
            return new WebvttDecoder();
        }
        return null;
    }
}
