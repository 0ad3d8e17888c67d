/*
 * Stand-in for the native RTC core (the vloud core under org.jaltavia.webrtc.sdk), whose library
 * no registry serves and which cannot load here. Only the members the project calls.
 */
package org.jaltavia.webrtc.sdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreLogLevel;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreLogModuleTag;

/** Logging and permission helpers of the core. */
public class BRTCUtils {
    /** Writes a log line of the given module; the native report channel has no stand-in. */
    public static void reportAndLogout2(String tag, BRTCCoreLogLevel level, BRTCCoreLogModuleTag module, String message) {
        String line = "[" + module + "] " + message;
        switch (level) {
            case ERROR:
                Log.e(tag, line);
                break;
            case WARNING:
                Log.w(tag, line);
                break;
            case VERBOSE:
                Log.v(tag, line);
                break;
            default:
                Log.i(tag, line);
                break;
        }
    }

    public static boolean hasMicPhonePermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }
}
