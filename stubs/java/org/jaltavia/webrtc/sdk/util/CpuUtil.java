/*
 * Stand-in for the native RTC core (the vloud core under org.jaltavia.webrtc.sdk), whose library
 * no registry serves and which cannot load here. Only the members the project calls.
 */
package org.jaltavia.webrtc.sdk.util;

import android.os.Process;
import android.os.SystemClock;

/** The app's CPU use. */
public class CpuUtil {
    private static long lastCpuTimeMs = -1;
    private static long lastWallTimeMs;

    /** The app's share of one core since the previous call, in percent; 0 on the first call. */
    public static synchronized int getAppCpuUsage() {
        long cpu = Process.getElapsedCpuTime();
        long wall = SystemClock.elapsedRealtime();
        int usage = 0;
        if (lastCpuTimeMs >= 0 && wall > lastWallTimeMs) {
            usage = (int) (100 * (cpu - lastCpuTimeMs) / (wall - lastWallTimeMs));
        }
        lastCpuTimeMs = cpu;
        lastWallTimeMs = wall;
        return Math.max(0, usage);
    }
}
