package com.baijiayun.playback.ppt.util;

import java.security.SecureRandom;

public class ShapeUtils {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private ShapeUtils() {
    }

    /** 16 random lower-case letters and digits, telling apart shapes made with the same id. */
    public static String generateNonceStr() {
        StringBuilder builder = new StringBuilder(16);
        for (int i = 0; i < 16; i++) {
            builder.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return builder.toString();
    }
}
