/*
 * Static handlers that accept an audio track state callback and do nothing with it. ignoreError
 * also receives an error code and message and discards them, and the other four methods have
 * identical empty bodies.
 */
package com.baijiayun.videoplayer;

import com.baijiayun.audio.JavaAudioDeviceModule;

public final class AudioTrackCallbackStubs {

  public static void ignoreError(JavaAudioDeviceModule.AudioTrackStateCallback audioTrackStateCallback, int code, String message) {
  }

  public static void ignoreState(JavaAudioDeviceModule.AudioTrackStateCallback audioTrackStateCallback) {
  }

  public static void skipState(JavaAudioDeviceModule.AudioTrackStateCallback audioTrackStateCallback) {
  }

  public static void discardState(JavaAudioDeviceModule.AudioTrackStateCallback audioTrackStateCallback) {
  }

  public static void dropState(JavaAudioDeviceModule.AudioTrackStateCallback audioTrackStateCallback) {
  }
}
