/*
 * Supplies native code with client details: a version string, a device description, a fixed user
 * agent and codec label, and whether the device has built-in echo cancellation, gain control and
 * noise suppression as reported by JavaAudioDeviceModule.
 */
package org.jaltavia.webrtc.sdk.bean;

import android.os.Build;
import android.text.TextUtils;

import com.baijiayun.CalledByNative;
import com.baijiayun.audio.JavaAudioDeviceModule;

public class BRTCCoreGlobalConfig {

    private final String openglVersion;
    private final String userAgent;
    private final String hardCodecInfo;
    private String appVersion;

    public BRTCCoreGlobalConfig() {
        openglVersion = "";
        userAgent = "BRTC_Android_UA";
        hardCodecInfo = "BuiltIn";
    }

    @CalledByNative
    public String getVersion() {
        // With no app version set, the core version is returned alone. With "2.1" set, the result
        // is "2.1__3.15.3005".
        try {
            if (TextUtils.isEmpty(appVersion)) {
                return "3.15.3005";
            }
            return appVersion + "__3.15.3005";
        } catch (Exception e) {
            return "";
        }
    }

    @CalledByNative
    public String getDeviceInfo() {
        // Has the shape manufacturer_model/Android_13(33) for release 13 on API level 33.
        return Build.MANUFACTURER + "_" + Build.MODEL + "/Android_" + Build.VERSION.RELEASE + "(" + Build.VERSION.SDK_INT + ")";
    }

    @CalledByNative
    public String getHardCodecInfo() {
        return hardCodecInfo;
    }

    @CalledByNative
    public String getOpenglVersion() {
        return openglVersion;
    }

    @CalledByNative
    public String getUserAgent() {
        return userAgent;
    }

    @CalledByNative
    public boolean isSupportBuiltInAEC() {
        return JavaAudioDeviceModule.isBuiltInAcousticEchoCancelerSupported();
    }

    @CalledByNative
    public boolean isSupportBuiltInAGC() {
        return JavaAudioDeviceModule.isBuiltInAutomaticGainControlSupported();
    }

    @CalledByNative
    public boolean isSupportBuiltInNS() {
        return JavaAudioDeviceModule.isBuiltInNoiseSuppressorSupported();
    }

    /**
     * Stored for later calls to getVersion. A null or empty value makes that method return the
     * core version alone.
     */
    public void setSdkVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
