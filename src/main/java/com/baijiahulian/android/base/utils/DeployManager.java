/*
 * Process-wide holder of deploy and device information: deploy mode, version name, channel,
 * platform and OS strings. The instance is created eagerly with mode Release and OS and platform
 * both "android". init overwrites mode, version and channel and rebuilds platform and OS from the
 * Build constants. setMode can change the mode later.
 */
package com.baijiahulian.android.base.utils;

import android.app.Activity;
import android.os.Build;

public class DeployManager {
    private static final String TAG = "DeployManager";
    private static DeployManager sDeployManager = new DeployManager();
    private DeployMode mMode;

    private String versionName = "";
    private String channel = "";
    private String uuid = "";
    private String platform = "android";
    private String os = "android";
    private String imei = "";
    private String mac = "";
    private String appType = "10";


    /**
     * Platform becomes "android-" + manufacturer + ":" + model, e.g. "android-M:X"; OS becomes
     * "android-" + SDK level, e.g. "android-30".
     */
    public void init(Activity activity, DeployMode mode, String versionName, String channel) {
        this.mMode = mode;
        this.versionName = versionName;
        this.channel = channel;
        this.platform = "android-" + Build.MANUFACTURER + ":" + Build.MODEL;
        this.os = "android-" + Build.VERSION.SDK_INT;
    }

    public DeployManager() {
        mMode = DeployMode.Release;
    }

    public static DeployManager getInstance() {
        return sDeployManager;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getOs() {
        return os;
    }

    public String getPlatform() {
        return platform;
    }

    public enum DeployMode {
        Debug("DEBUG"),
        Beta("BETA"),
        Release("RELEASE");

        private String mode;

        DeployMode(String mode) {
            this.mode = mode;
        }

        public String getMode() {
            return mode;
        }

        /**
         * Matching is exact and case-sensitive, so "debug" or any unknown text gives Release; a
         * null argument throws.
         */
        public static DeployMode parse(String mode) {
            if (mode.equals("DEBUG")) {
                return Debug;
            } else if (mode.equals("BETA")) {
                return Beta;
            } else {
                return Release;
            }
        }
    }

    public void setMode(DeployMode mode) {
        mMode = mode;
    }

    public DeployMode getDeployMode() {
        return mMode;
    }
}
