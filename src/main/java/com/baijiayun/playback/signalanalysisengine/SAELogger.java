/*
 * Sends engine debug text to the java.util.logging logger SAEngine at INFO level, only while
 * isEnable is true.
 */
package com.baijiayun.playback.signalanalysisengine;

import java.util.logging.Logger;

public class SAELogger {

    private static boolean isEnable;

    private static Logger getLogger() {
        return Logger.getLogger("SAEngine");
    }

    public static void log(String log) {
        if (isEnable) {
            // Null text is logged as an empty line.
            getLogger().info(log == null ? "":log);
        }
    }
}
