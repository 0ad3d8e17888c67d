/*
 * Static holder for SDK-wide settings: setters record logging targets, video options and extra
 * WebRTC field-trial entries, buildFieldTrials joins the trials into one string, and initLog
 * applies the stored logging choices. Setters only take effect when initLog or buildFieldTrials
 * runs afterwards. unInitLog releases the log sink and the injected logger, and clears the added
 * trials.
 */
package org.jaltavia.webrtc.sdk;

import com.baijiayun.CallSessionFileRotatingLogSink;
import com.baijiayun.Loggable;
import com.baijiayun.Logging;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import org.jaltavia.webrtc.sdk.audio.LocalAudioDataPipe;
import org.jaltavia.webrtc.sdk.bean.FieldTrialConfig;

class VloudSDKConfig {

  private static final String TAG = "VloudSDKConfig";

  private VloudSDKConfig() {
    throw new IllegalStateException("VloudSDKConfig should be used directly");
  }

  /**
   * Boxed to allow three states: null leaves the adaption trial out, FALSE writes Disabled and
   * TRUE writes Enabled.
   */
  private static Boolean mVideoFallbackEnable;
  private static boolean mVideoHwAcceleration = true;
  /**
   * Each entry is a complete "Name/Group/" piece that is appended verbatim in insertion order, and
   * duplicates are kept.
   */
  private static List<String> fieldTrialList = new LinkedList<>();

  /**
   * The two fixed trials always come first. With fallback set to FALSE the next piece is
   * "Brtc-UserControlVideoAdaption/Disabled/", and the added entries follow it.
   */
  public static String buildFieldTrials() {
    final StringBuilder sb = new StringBuilder();
    sb.append("WebRTC-MediaTekH264/").append("Enabled/");
    sb.append("WebRTC-SpsPpsIdrIsH264Keyframe/").append("Enabled/");
    if (mVideoFallbackEnable != null) {
      sb.append("Brtc-UserControlVideoAdaption/").append(mVideoFallbackEnable.equals(Boolean.FALSE) ? "Disabled/" : "Enabled/");
    }
    for (String fieldTrial : fieldTrialList) {
      sb.append(fieldTrial);
    }
    return sb.toString();
  }

  private static final LocalAudioDataPipe localAudioPipe = new LocalAudioDataPipe();

  private static CallSessionFileRotatingLogSink mCallSessionFileRotatingLogSink;

  // 存储日志控制
  private static String storagePath;
  private static int storageMaxSize;
  private static Logging.Severity storageLevel = Logging.Severity.LS_ERROR;
  private static Logging.Severity level = Logging.Severity.LS_ERROR;

  // 运行时日志控制
  private static Loggable loggable;
  private static Logging.Severity loggableLevel = Logging.Severity.LS_ERROR;

  /**
   * Console output is enabled only when no Loggable is set, and a file sink is created only when a
   * storage path is set.
   */
  public static void initLog() {
    // 日志
    if (loggable == null) {
      Logging.enableLogToDebugOutput(level);
    }
    if (storagePath != null) {
      Logging.enableLogTimeStamps();
      Logging.enableLogThreads();
      // Timestamps and thread ids are switched on before the file sink is created.
      mCallSessionFileRotatingLogSink = new CallSessionFileRotatingLogSink(storagePath, storageMaxSize, storageLevel);
    }
    if (loggable != null) {
      Logging.injectLoggable(loggable, loggableLevel);
    }
  }

  public static void setLoggable(Loggable loggable, Logging.Severity severity) {
    VloudSDKConfig.loggable = loggable;
    loggableLevel = severity;
  }

  /**
   * File.mkdir creates only the last path element and its result is ignored, so the path is stored
   * either way.
   */
  public static void setLoggingStoragePath(String path, int maxSize, Logging.Severity severity) {
    File file = new File(path);
  	if (!file.exists()) {
      file.mkdir();
    }
  	storagePath = path;
  	storageMaxSize = maxSize;
  	storageLevel = severity;
  }

  /**
   * Storage path, log levels and the fallback flag keep their values; only the trials and hardware
   * acceleration are reset.
   */
  public static void unInitLog() {
    if (mCallSessionFileRotatingLogSink != null) {
      mCallSessionFileRotatingLogSink.dispose();
      mCallSessionFileRotatingLogSink = null;
    }
    if (loggable != null) {
      loggable = null;
      Logging.deleteInjectedLoggable();
    }
    fieldTrialList.clear();
    mVideoHwAcceleration = true;
  }

  public static void addFieldTrials(String fieldTrials) {
    fieldTrialList.add(fieldTrials);
  }

  public static LocalAudioDataPipe getLocalAudioPipe() {
    return localAudioPipe;
  }

  public static boolean isVideoHwAcceleration() {
    return mVideoHwAcceleration;
  }

  public static void resetFieldTrials() {
    fieldTrialList.clear();
  }

  public static void setLoggingLevel(Logging.Severity severity) {
    level = severity;
  }

  public static void setOpusEncodeRedundancy(float value) {
    // For example, 0.5f adds "Vloud-OpusEncodeRedundancy/0.5/". Each call appends another entry
    // rather than replacing an earlier one.
    fieldTrialList.add("Vloud-OpusEncodeRedundancy/" + value + "/");
  }

  public static void setVideoAdapter(FieldTrialConfig.VideoLowQualityType type) {
    fieldTrialList.add("Vloud-DegradationPreference/" + type.name() + "/");
  }

  public static void setVideoFallbackEnable(Boolean enable) {
    mVideoFallbackEnable = enable;
  }

  public static void setVideoHwAcceleration(boolean mVideoHwAcceleration) {
    VloudSDKConfig.mVideoHwAcceleration = mVideoHwAcceleration;
  }
}
