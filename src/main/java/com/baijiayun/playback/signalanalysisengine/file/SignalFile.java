/*
 * Parses a recorded class's signal file, plus an optional user file, once in open, offering each
 * JSON message to a chain of typed selectors until one accepts it, then serves documents, shapes,
 * users, notices and other timed signals from those selectors. Queries expect open to have run;
 * checkFileStatus only logs when it has not, and the query still returns whatever the selectors
 * hold. close clears the selectors and marks the file closed so open may run again. isSupportMs
 * reports whether any parsed message carried offset_timestamp_ms.
 */
package com.baijiayun.playback.signalanalysisengine.file;

import android.util.Log;

import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import com.baijiayun.playback.signalanalysisengine.SAELogger;
import com.baijiayun.playback.signalanalysisengine.signal.CloudVideoBroadcastSignalSelector;
import com.baijiayun.playback.signalanalysisengine.signal.CustomBroadCastSignalSelector;
import com.baijiayun.playback.signalanalysisengine.signal.CustomWebpageBroadCastSignalSelector;
import com.baijiayun.playback.signalanalysisengine.signal.DocSignal;
import com.baijiayun.playback.signalanalysisengine.signal.DocSignalSelector;
import com.baijiayun.playback.signalanalysisengine.signal.DocUpdateSignalSelector;
import com.baijiayun.playback.signalanalysisengine.signal.DocViewUpdateBroadcastSignalSelector;
import com.baijiayun.playback.signalanalysisengine.signal.MediaInfoSignalSelector;
import com.baijiayun.playback.signalanalysisengine.signal.NoticeSignalSelector;
import com.baijiayun.playback.signalanalysisengine.signal.PlayMediaBroadcastSignalSelector;
import com.baijiayun.playback.signalanalysisengine.signal.PresenterChangeSelector;
import com.baijiayun.playback.signalanalysisengine.signal.ShapeSignalSelector;
import com.baijiayun.playback.signalanalysisengine.signal.Signal;
import com.baijiayun.playback.signalanalysisengine.signal.SignalSelector;
import com.baijiayun.playback.signalanalysisengine.signal.TimerBroadCastSignalSelector;
import com.baijiayun.playback.signalanalysisengine.signal.ToolBoxSignalSelector;
import com.baijiayun.playback.signalanalysisengine.signal.UserSignalSelector;
import com.baijiayun.playback.util.PBJsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class SignalFile {
  private static final String TAG = "SignalFile";

  /**
   * Dispatch chain: the first selector whose doSelector returns true keeps the message, so list
   * order sets precedence. The user selector is appended only by open.
   */
  private List<SignalSelector> mSignalSelectors;
  // getAllSingleSignals 使用的选择器
  private SignalSelector[] mSingleSignalSelectors;
  private UserSignalSelector mUserSignalSelector = new UserSignalSelector();
  private DocSignalSelector mDocSignalSelector = new DocSignalSelector();
  private ShapeSignalSelector mShapeSignalSelector = new ShapeSignalSelector();
  private NoticeSignalSelector mNoticeSignalSelector = new NoticeSignalSelector();
  private PresenterChangeSelector mPresenterSignalSelector = new PresenterChangeSelector();
  private MediaInfoSignalSelector mMediaInfoSignalSelector = new MediaInfoSignalSelector();
  private PlayMediaBroadcastSignalSelector mPlayMediaBroadcastSignalSelector = new PlayMediaBroadcastSignalSelector();
  private ToolBoxSignalSelector mToolBoxSignalSelector = new ToolBoxSignalSelector();
  private CustomBroadCastSignalSelector customBroadCastSignalSelector = new CustomBroadCastSignalSelector();
  private CloudVideoBroadcastSignalSelector cloudVideoBroadcastSignalSelector = new CloudVideoBroadcastSignalSelector();
  private DocViewUpdateBroadcastSignalSelector docViewUpdateBroadcastSignalSelector = new DocViewUpdateBroadcastSignalSelector();
  private DocUpdateSignalSelector mDocUpdateSignalSelector = new DocUpdateSignalSelector();
  private CustomWebpageBroadCastSignalSelector mCustomWebpageBroadCastSignalSelector = new CustomWebpageBroadCastSignalSelector();
  private TimerBroadCastSignalSelector timerBroadCastSignalSelector = new TimerBroadCastSignalSelector();

  private File mSourceFile;
  private File mUserFile;
  /**
   * Becomes true only after open finishes parsing and post-processing; close sets it back to
   * false.
   */
  private boolean isOpen;
  private boolean isLoadUserSignal;

  // 信令中是否带有 offset_timestamp_ms
  private boolean isSupportMs = false;

  /**
   * The chain is a mutable ArrayList because open may append the user selector. The single-signal
   * array leaves out the doc, shape and user selectors, which have their own queries.
   */
  public SignalFile(File sourceFile, File userFile, boolean isLoadUserSignal) {
    this.mSignalSelectors = new ArrayList<>(Arrays.<SignalSelector>asList(
        mDocSignalSelector, mShapeSignalSelector, mNoticeSignalSelector,
        mPresenterSignalSelector, mMediaInfoSignalSelector,
        mPlayMediaBroadcastSignalSelector, mToolBoxSignalSelector,
        customBroadCastSignalSelector, cloudVideoBroadcastSignalSelector,
        docViewUpdateBroadcastSignalSelector, mDocUpdateSignalSelector,
        mCustomWebpageBroadCastSignalSelector, timerBroadCastSignalSelector));
    this.mSingleSignalSelectors = new SignalSelector[]{mNoticeSignalSelector,
        mPresenterSignalSelector, mMediaInfoSignalSelector,
        mPlayMediaBroadcastSignalSelector, mToolBoxSignalSelector,
        customBroadCastSignalSelector, cloudVideoBroadcastSignalSelector,
        docViewUpdateBroadcastSignalSelector, mDocUpdateSignalSelector,
        mCustomWebpageBroadCastSignalSelector, timerBroadCastSignalSelector};
    mSourceFile = sourceFile;
    mUserFile = userFile;
    this.isLoadUserSignal = isLoadUserSignal;
  }

  /**
   * Reads one element and hands it to the chain. "wb" messages get offset -1 and need no
   * offset_timestamp. Any other message without one, or without message_type, or that is not an
   * object, is dropped.
   */
  private void _dispatchSignals(JsonReader jr) throws IOException {
    JsonElement element = TypeAdapters.JSON_ELEMENT.read(jr);
    if (!element.isJsonObject()) {
      return;
    }
    JsonObject msgObject = element.getAsJsonObject();
    if (!msgObject.has("message_type")) {
      return;
    }
    String messageType = msgObject.get("message_type").getAsString();

    int offsetTimeStamp;
    if (messageType.equals("wb")) {
      offsetTimeStamp = -1;
    } else {
      if (!msgObject.has("offset_timestamp")) {
        return;
      }
      offsetTimeStamp = msgObject.get("offset_timestamp").getAsInt();
    }

    // Once any message carries offset_timestamp_ms the flag stays true; close does not reset it.
    if (!isSupportMs && msgObject.has("offset_timestamp_ms")) {
      isSupportMs = true;
    }

    for (SignalSelector signalSelector : mSignalSelectors) {
      if (signalSelector.doSelector(messageType, offsetTimeStamp, msgObject)) {
        return;
      }
    }
  }

  /**
   * Reports use before open to the remote error log with a stack trace and to logcat, but does not
   * throw, so the caller continues.
   */
  private void checkFileStatus() {
    if (!isOpen()) {
      AliYunLogHelper.getInstance().addErrorLog("信令文件还未打开" + " \n" + Log.getStackTraceString(new Throwable()));
      Log.e(TAG, "信令文件还未打开");
    }
  }

  public void close() {
    SAELogger.log("close isOpen=false");
    isOpen = false;
    // Only chain selectors are cleared; the user selector is among them only if open added it.
    for (SignalSelector signalSelector : mSignalSelectors) {
      signalSelector.clear();
    }
  }

  public List<? extends Signal> getAllDocs() {
    checkFileStatus();
    return mDocSignalSelector.getAllDocs();
  }

  /**
   * Copied into a LinkedList so the caller gets its own list.
   */
  public List<? extends Signal> getAllUsers(int offset) {
    checkFileStatus();
    return new LinkedList<>(mUserSignalSelector.getAllUsers(offset));
  }

  public List<DocSignal> getAllPageChange() {
    checkFileStatus();
    return mDocSignalSelector.getAllPageChange();
  }

  public List<? extends Signal> getAllShapes(String fid, int page, int currentOffset, int offset) {
    checkFileStatus();
    return new LinkedList<>(mShapeSignalSelector.getAllShapes(fid, page, currentOffset, offset));
  }

  public List<? extends Signal> getAllShapesExcludeUselessShape(String fid, int page, int currentOffset, int offset) {
    checkFileStatus();
    return new LinkedList<>(mShapeSignalSelector.getAllShapesExcludeUselessShape(fid, page, currentOffset, offset));
  }

  /**
   * Concatenates each single-signal selector's slice in array order without sorting; a selector
   * returning null adds nothing.
   */
  public List<? extends Signal> getAllSingleSignals(int currentOffsetMsec, int countOffsetMsec, boolean allowSeek) {
    checkFileStatus();
    List<Signal> list = new LinkedList<>();
    for (SignalSelector signalSelector : mSingleSignalSelectors) {
      List<? extends Signal> listSingle = signalSelector.slice(currentOffsetMsec, countOffsetMsec, allowSeek);
      if (listSingle != null) {
        list.addAll(listSingle);
      }
    }
    return list;
  }

  public Signal getCurrentDoc(int currentOffsetMsec) {
    checkFileStatus();
    return mDocSignalSelector.getCurrentDoc(currentOffsetMsec);
  }

  public List<? extends Signal> getAllUsers(int currentOffsetMsec, int countOffsetMsec, boolean allowSeek) {
    checkFileStatus();
    return new LinkedList<>(mUserSignalSelector.slice(currentOffsetMsec, countOffsetMsec, allowSeek));
  }

  /**
   * Skips checkFileStatus, so nothing is logged when called before open.
   */
  public List<String> getAllCloudVideoFids() {
    return cloudVideoBroadcastSignalSelector.getAllCloudVideoFids();
  }

  public List<? extends Signal> getLastAnnouncement() {
    checkFileStatus();
    return mNoticeSignalSelector.getLastAnnouncement();
  }

  /**
   * Throws IllegalStateException when already open. The user selector joins the chain only when
   * both the SDK-wide flag and the constructor flag allow it, and the contains check keeps a
   * reopen from adding it twice.
   */
  public void open() throws IOException {
    if (this.isOpen())
      throw new IllegalStateException("已经打开了信令文件，需要再次打开请先关闭文件!");
    if (BJYPlayerSDK.enablePlaybackUserSignal && isLoadUserSignal && !mSignalSelectors.contains(mUserSignalSelector)) {
      mSignalSelectors.add(mUserSignalSelector);
    }
    // Each reader is closed in finally; if parsing throws, the exception leaves open and isOpen
    // stays false.
    JsonReader jr = PBJsonUtils.gson.newJsonReader(new FileReader(mSourceFile));
    try {
      jr.beginArray();
      while (jr.hasNext()) {
        _dispatchSignals(jr);
      }
      jr.endArray();
    } finally {
      jr.close();
    }

    // User-file messages pass through the same chain after every source-file message.
    if (mUserFile != null) {
      JsonReader reader = PBJsonUtils.gson.newJsonReader(new FileReader(mUserFile));
      try {
        reader.beginArray();
        while (reader.hasNext()) {
          _dispatchSignals(reader);
        }
        reader.endArray();
      } finally {
        reader.close();
      }
    }

    // onSelectionEnd runs on every chain selector after both files are read, and only then does
    // combineSignals merge the view-update and shape signals into the doc selector.
    for (SignalSelector signalSelector : mSignalSelectors) {
      signalSelector.onSelectionEnd();
    }
    //doc view update broadcast
    //shape set
    mDocSignalSelector.combineSignals(docViewUpdateBroadcastSignalSelector.getSignals(), mShapeSignalSelector.getSignals());
    // Set last, so a failure anywhere above leaves the file closed.
    isOpen = true;
  }

  public boolean isOpen() {
    return this.isOpen;
  }

  /**
   * Like getAllCloudVideoFids, this does not check whether the file is open.
   */
  public String getFids() {
    return mDocSignalSelector.getFids();
  }

  public boolean isSupportMs() {
    return isSupportMs;
  }
}
