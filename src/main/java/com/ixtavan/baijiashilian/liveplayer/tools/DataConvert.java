/*
 * Converts raw byte buffers into 16-bit shorts. Each pair of bytes is combined either in an
 * explicit byte order or in the CPU's native order, which checkCPU reports.
 */
package com.ixtavan.baijiashilian.liveplayer.tools;

import java.nio.ByteOrder;

public class DataConvert {

    /***
     *
     * return shorts read in the CPU's native byte order
     */
    static public short[] Bytes2Shorts(byte[] audio) {
        // A trailing odd byte is dropped: a 5-byte input yields 2 shorts, built from bytes 0-1 and
        // 2-3.
        short[] ret = new short[audio.length / 2];
        for (int index = 0; index < audio.length / 2; index++) {
            byte[] dh = new byte[2];
            for (int i = 0; i < 2; ++i) dh[i] = audio[index * 2 + i];
            ret[index] = getShort(dh);
        }
        return ret;
    }

    /**
     * Shifts the result left 8 bits per byte. For bytes {0x01, 0x02}, big-endian gives 0x0102 and
     * little-endian gives 0x0201. Arrays shorter than 2 are accepted, and an empty array gives 0.
     */
    static public short getShort(byte[] buf, boolean bBigEnding) {
        if (buf == null) {
            throw new IllegalArgumentException("byte array is null!");
        }
        if (buf.length > 2) {
            throw new IllegalArgumentException("byte array size > 2 !");
        }
        short r = 0;
        if (bBigEnding) {
            for (int i = 0; i < buf.length; i++) {
                r <<= 8;
                r |= buf[i] & 0x00ff;
            }
        } else {
            for (int i = buf.length - 1; i >= 0; i--) {
                r <<= 8;
                r |= buf[i] & 0x00ff;
            }
        }
        return r;
    }

    static public short getShort(byte[] buf) {
        return getShort(buf, checkCPU());
    }

    /**
     * True when the native order is big-endian; getShort(byte[]) passes this as its byte-order
     * flag.
     */
    static public boolean checkCPU() {
        return (ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN);
    }
}
