package com.baijiayun.livebase.network.alilog;

import com.baijiayun.bjyutils.log.LPLogger;

/**
 * The live SDK's operation log. Entries go to LPLogger at their level; no log store is
 * configured for upload here.
 */
public class AliYunLogHelper {

    private static final String TAG = "AliYunLog";

    private static final class Holder {
        private static final AliYunLogHelper INSTANCE = new AliYunLogHelper();
    }

    public static AliYunLogHelper getInstance() {
        return Holder.INSTANCE;
    }

    public void addErrorLog(String log) {
        LPLogger.e(TAG, log);
    }

    public void addDebugLog(String log) {
        LPLogger.d(TAG, log);
    }

    public void addDebugLog(String tag, String log) {
        LPLogger.d(tag, log);
    }

    public void addVerboseLog(String log) {
        LPLogger.v(TAG, log);
    }

    /** A message worth keeping for a crash report; logged like an error. */
    public void addMessageForCrash(String message) {
        LPLogger.e(TAG, message);
    }
}
