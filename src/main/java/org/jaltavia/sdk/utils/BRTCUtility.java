package org.jaltavia.sdk.utils;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.view.Surface;
import android.view.WindowManager;

import com.baijiayun.Size;

import java.util.Random;

import org.jaltavia.sdk.BRTCDef;

/**
 * Helpers of the adapter.
 */
public class BRTCUtility {
    private static final Random RANDOM = new Random();

    /** A random number of the given count of decimal digits, e.g. 8 gives 10000000 to 99999999. */
    public static int generateRandomDigits(int count) {
        int low = (int) Math.pow(10, count - 1);
        return low + RANDOM.nextInt(9 * low);
    }

    /** The AVC (H.264) codecs of the device, as "name(encoder|decoder)" joined by commas. */
    public static String getAvcMediaCodecInfo() {
        StringBuilder sb = new StringBuilder();
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            for (String type : info.getSupportedTypes()) {
                if ("video/avc".equalsIgnoreCase(type)) {
                    if (sb.length() > 0) {
                        sb.append(", ");
                    }
                    sb.append(info.getName()).append(info.isEncoder() ? "(encoder)" : "(decoder)");
                }
            }
        }
        return sb.toString();
    }

    /**
     * The largest size of the aspect ratio of {@code target} that fits in {@code bound}, with even
     * sides. E.g. target 1280x720 and bound 320x240 give 320x180.
     */
    public static Size matchSizeRatio(Size target, Size bound) {
        if (target.width <= 0 || target.height <= 0) {
            return new Size(bound.width, bound.height);
        }
        double scale = Math.min(bound.width / (double) target.width, bound.height / (double) target.height);
        return new Size((int) (target.width * scale) & ~1, (int) (target.height * scale) & ~1);
    }

    /** Replaces each \\uXXXX escape in the text with the character it names. */
    public static String unicodeToChinese(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c == '\\' && i + 1 < text.length() && text.charAt(i + 1) == 'u' && isHex(text, i + 2, i + 6)) {
                sb.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
                i += 6;
            } else {
                sb.append(c);
                i++;
            }
        }
        return sb.toString();
    }

    private static boolean isHex(String text, int from, int to) {
        if (to > text.length()) {
            return false;
        }
        for (int i = from; i < to; i++) {
            if (Character.digit(text.charAt(i), 16) < 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * The encoder rotation in degrees for the given rotation, counted from the display's present
     * rotation; a front camera turns the other way, as its image is mirrored.
     */
    public static int convertBRTCVideoRotationToInt(Context context, boolean isFrontCamera, BRTCDef.BRTCVideoRotation rotation) {
        int degrees = rotation.ordinal() * 90;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int displayRotation = windowManager == null ? Surface.ROTATION_0 : windowManager.getDefaultDisplay().getRotation();
        degrees = (degrees + displayRotation * 90) % 360;
        return isFrontCamera ? (360 - degrees) % 360 : degrees;
    }
}
