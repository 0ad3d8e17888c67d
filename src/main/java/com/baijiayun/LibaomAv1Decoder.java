/*
 * Supplies an AV1 decoder to the wrapped-native decoder base by returning a handle created through
 * JNI.
 */
package com.baijiayun;

public class LibaomAv1Decoder extends WrappedNativeVideoDecoder {
    @Override
    public long createNativeVideoDecoder() {
        return nativeCreateDecoder();
    }

    public static native boolean nativeIsSupported();
    public static native long nativeCreateDecoder();
}
