/*
 * Supplies a Charset through one getter whose choice rests with implementations.
 */
package com.baijiayun.videoplayer;

import java.nio.charset.Charset;

public interface CharsetProvider {
    Charset getCharset();
}
