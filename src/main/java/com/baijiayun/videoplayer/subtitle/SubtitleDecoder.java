package com.baijiayun.videoplayer.subtitle;

import java.io.IOException;
import java.io.InputStream;

/** Reads a subtitle file of one format; the stream is read to its end and closed. */
public interface SubtitleDecoder {
    Subtitle decode(InputStream inputStream) throws IOException;
}
