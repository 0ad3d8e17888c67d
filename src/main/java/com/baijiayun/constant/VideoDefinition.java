/*
 * Maps quality labels and numeric codes to video definitions, each constant holding its numeric
 * type. The label form falls back to HD for empty or unknown text, while the numeric form falls
 * back to UNKNOWN.
 */
package com.baijiayun.constant;

import android.text.TextUtils;

/**
 * 视频清晰度
 */
public enum VideoDefinition {
    UNKNOWN(-1), SD(0), HD(1), SHD(2), _720P(3), _1080P(4), Audio(5);
    private final int type;

    VideoDefinition(int type) {
        this.type = type;
    }

    /**
     * Empty input and unrecognised labels both yield HD, so this overload never returns UNKNOWN;
     * matching is case-sensitive, so "720P" gives HD rather than _720P.
     */
    public static VideoDefinition from(String definition) {
        if (TextUtils.isEmpty(definition)) {
            return HD;
        }
        switch (definition) {
            case "low":
                return SD;
            case "high":
                return HD;
            case "superHD":
                return SHD;
            case "720p":
                return _720P;
            case "1080p":
                return _1080P;
            case "audio":
                return Audio;
            default:
                return HD;
        }
    }

    /**
     * Codes 0 to 5 match each constant's type value and anything else gives UNKNOWN, so
     * from(d.getType()) returns d for every constant, including UNKNOWN with -1.
     */
    public static VideoDefinition from(int definition) {
        switch (definition) {
            case 0:
                return SD;
            case 1:
                return HD;
            case 2:
                return SHD;
            case 3:
                return _720P;
            case 4:
                return _1080P;
            case 5:
                return Audio;
            default:
                return UNKNOWN;
        }
    }

    public int getType() {
        return type;
    }
}
