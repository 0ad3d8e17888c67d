/*
 * Exposes a natively called lookup of supported decoder codecs that returns an empty array
 * whatever factory is passed.
 */
package com.baijiayun.videoplayer;

import com.baijiayun.CalledByNative;
import com.baijiayun.VideoCodecInfo;
import com.baijiayun.VideoDecoderFactory;

public final class DecoderCodecs {

    @CalledByNative
    public static VideoCodecInfo[] getSupportedCodecs(VideoDecoderFactory decoderFactory) {
        return new VideoCodecInfo[0];
    }
}
