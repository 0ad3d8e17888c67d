/*
 * Stand-in for SVGAPlayer (com.opensource.svgaplayer), which no registry serves. It has no SVGA
 * decoder, so every decode ends in ParseCompletion.onError and callers keep their still image.
 */
package com.opensource.svgaplayer;

import android.content.Context;

import java.net.URL;

public class SVGAParser {

    private static final SVGAParser shared = new SVGAParser();

    public static SVGAParser shareParser() {
        return shared;
    }

    public void init(Context context) {
        // No decoder or cache to set up.
    }

    /** The callers pass null as the last argument. */
    public void decodeFromURL(URL url, ParseCompletion callback, Object playCallback) {
        callback.onError();
    }

    public interface ParseCompletion {

        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }
}
