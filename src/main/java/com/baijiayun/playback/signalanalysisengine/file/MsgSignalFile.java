/*
 * Supplies chat messages for playback from time-ordered segment files plus an optional virtual
 * chat segment. getMessages finds the segment whose span holds the end of the requested window,
 * reparses it into mSignalSelector only when it differs from mCurrentSegmentIndex, and slices it.
 * When a virtual segment is set through setVirtualMsgFileSegment, which also reads class-start
 * broadcasts from a command file, its messages are reparsed on every call, shifted onto each
 * class's start time and merged in offset order.
 */
package com.baijiayun.playback.signalanalysisengine.file;

import com.baijiayun.playback.signalanalysisengine.signal.ClassRealStartTimeBroadCastSignalSelector;
import com.baijiayun.playback.signalanalysisengine.signal.MessageSignalSelector;
import com.baijiayun.playback.signalanalysisengine.signal.Signal;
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
import java.util.Collections;
import java.util.List;

public class MsgSignalFile {
  private MsgFileSegment[] mMsgFileSegments;

  private MessageSignalSelector mSignalSelector = new MessageSignalSelector();
  private MessageSignalSelector mVirtualChatSignalSelector = new MessageSignalSelector();
  private ClassRealStartTimeBroadCastSignalSelector mClassStartTimeSignalSelector = new ClassRealStartTimeBroadCastSignalSelector();
  private List<Signal> classStartTimeList = new ArrayList<>();

  private MsgFileSegment mVirtualMsgFileSegment;

  /**
   * -1 means no segment is loaded in mSignalSelector; any other value is the array index of the
   * loaded one.
   */
  private volatile int mCurrentSegmentIndex;
  private static final int SEEK_MESSAGE_COUNT = 50;

  public MsgSignalFile(MsgFileSegment[] files) {
    mMsgFileSegments = files;
    mCurrentSegmentIndex = -1;
  }

  /**
   * Consumes exactly one array element even when it is dropped, so the caller's hasNext loop
   * advances; non-objects and objects lacking message_type or offset_timestamp are dropped.
   */
  private void _dispatchSignals(JsonReader jr, boolean isVirtual) throws IOException {
    JsonElement element = TypeAdapters.JSON_ELEMENT.read(jr);
    if (!element.isJsonObject()) {
      return;
    }
    JsonObject msgObject = element.getAsJsonObject();
    if (!msgObject.has("message_type")) {
      return;
    }

    if (!msgObject.has("offset_timestamp")) {
      return;
    }

    String messageType = msgObject.get("message_type").getAsString();
    int offsetTimeStamp = msgObject.get("offset_timestamp").getAsInt();
    if (isVirtual) {
      mVirtualChatSignalSelector.doSelector(messageType, offsetTimeStamp, msgObject);
    } else {
      mSignalSelector.doSelector(messageType, offsetTimeStamp, msgObject);
    }
  }

  /**
   * Returns the first initialised segment covering offset: the first takes everything up to its
   * endOffset, the last also takes everything above its endOffset, and any other takes the range
   * above the previous endOffset up to its own. With endOffsets 1000, 2000 and 3000, offsets 500,
   * 1500 and 3500 give 0, 1 and 2. Uninitialised segments are skipped but still act as the
   * previous bound.
   */
  private int findIndexOfOffset(int offset) {
    int i;
    for (i = 0; i < mMsgFileSegments.length; ++i) {
      MsgFileSegment segment = mMsgFileSegments[i];
      if (!segment.isInit) continue;
      if (i == 0 && offset <= segment.endOffset ||
          i == mMsgFileSegments.length - 1 && offset > segment.endOffset ||
          offset <= segment.endOffset && offset > mMsgFileSegments[i - 1].endOffset) break;
    }
    if (i == mMsgFileSegments.length) i = -1;
    return i;
  }

  /**
   * Reading stops at the first element that is not an object or lacks either key, and that return
   * skips the refresh below, leaving the list as it was. After an IOException, which is only
   * printed, the list is still refreshed.
   */
  private void loadClassStartTime(File commandFile) {
    try (JsonReader reader = PBJsonUtils.gson.newJsonReader(new FileReader(commandFile))) {
      reader.beginArray();
      while (reader.hasNext()) {
        JsonElement element = TypeAdapters.JSON_ELEMENT.read(reader);
        if (!element.isJsonObject()) {
          return;
        }
        JsonObject msgObject = element.getAsJsonObject();
        if (!msgObject.has("message_type")) {
          return;
        }

        if (!msgObject.has("offset_timestamp")) {
          return;
        }

        String messageType = msgObject.get("message_type").getAsString();
        int offsetTimeStamp = msgObject.get("offset_timestamp").getAsInt();
        mClassStartTimeSignalSelector.doSelector(messageType, offsetTimeStamp, msgObject);
      }
      reader.endArray();
      reader.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    classStartTimeList.clear();
    classStartTimeList.addAll(mClassStartTimeSignalSelector.slice(-1, Integer.MAX_VALUE, false));
  }

  /**
   * Does nothing for a null or uninitialised segment; IO errors propagate to the caller.
   */
  private void loadSegment(MsgFileSegment segment, boolean isVirtual) throws IOException {
    if (segment == null || !segment.isInit) return;
    try (JsonReader reader = PBJsonUtils.gson.newJsonReader(new FileReader(segment.localFile))) {
      reader.beginArray();
      while (reader.hasNext()) {
        _dispatchSignals(reader, isVirtual);
      }
      reader.endArray();
      reader.close();
    }
  }

  /**
   * The segment index is kept, so a later getMessages for the same segment slices the emptied
   * selector unless resetCurrentSegmentIndex runs first.
   */
  public void close() {
    mSignalSelector.clear();
    mVirtualChatSignalSelector.clear();
  }

  public List<? extends Signal> getMessages(int currentOffsetMsec, int countOffsetMsec) {
    return getMessages(currentOffsetMsec, countOffsetMsec, SEEK_MESSAGE_COUNT, true);
  }

  public List<MsgFileSegment> getSegments() {
    if (mMsgFileSegments == null) {
      return new ArrayList<>();
    }
    // A new list, so callers can change it without touching the array; the virtual segment, when
    // set, comes last.
    List<MsgFileSegment> segments = new ArrayList<>(Arrays.asList(mMsgFileSegments));
    if (mVirtualMsgFileSegment != null) {
      segments.add(mVirtualMsgFileSegment);
    }
    return segments;
  }

  /**
   * Reparses the whole virtual file on every call; with at most one class start the window is
   * sliced unchanged.
   */
  public List<? extends Signal> getVirtualMessages(int currentOffsetMsec, int countOffsetMsec, int count, boolean allowSeek) {
    if (mVirtualMsgFileSegment == null) {
      return Collections.emptyList();
    }
    mVirtualChatSignalSelector.clear();
    try {
      loadSegment(mVirtualMsgFileSegment, true);
    } catch (IOException e) {
      e.printStackTrace();
    }
    if (classStartTimeList.size() <= 1) {
      return mVirtualChatSignalSelector.sliceWithCount(currentOffsetMsec, countOffsetMsec, count, allowSeek);
    }
    // 按每次上课的真实开始时间，从后往前把虚拟聊天映射到各段时间轴上
    List<Signal> signals = new ArrayList<>();
    // Walks class starts from latest to earliest, lowering the window end to each start so earlier
    // classes only fill time before it. With starts 0 and 10000 and a window 8000 to 12000, the
    // later class slices relative 0 to 2000, shifted to 10000 to 12000; the earlier slices 8000 to
    // 10000 unshifted.
    for (int i = classStartTimeList.size() - 1; i >= 0; i--) {
      int segmentRelativeTime = classStartTimeList.get(i).getOffsetTimeStamp();
      if (segmentRelativeTime == -1) {
        segmentRelativeTime = 0;
      }
      int segmentRelativeStart;
      // A start inside the window reads its class from relative 0, a start at or before the window
      // start reads from the matching relative point, and a start at or after the window end is
      // skipped without lowering the end.
      if (currentOffsetMsec < segmentRelativeTime && segmentRelativeTime < countOffsetMsec) {
        segmentRelativeStart = 0;
      } else if (segmentRelativeTime <= currentOffsetMsec) {
        segmentRelativeStart = currentOffsetMsec - segmentRelativeTime;
      } else {
        continue;
      }
      int segmentRelativeEnd = countOffsetMsec - segmentRelativeTime;
      if (segmentRelativeStart < segmentRelativeEnd) {
        List<? extends Signal> sliceSignals = mVirtualChatSignalSelector.sliceWithCount(segmentRelativeStart, segmentRelativeEnd, count, true);
        for (Signal signal : sliceSignals) {
          // Moves each returned signal from class-relative to recording time by changing it in
          // place.
          signal.offsetTimeStamp += segmentRelativeTime;
        }
        signals.addAll(sliceSignals);
      }
      countOffsetMsec = segmentRelativeTime;
    }
    return signals;
  }

  /**
   * Virtual messages appear only after this call, which also rebuilds the class-start list from
   * commandFile.
   */
  public void setVirtualMsgFileSegment(MsgFileSegment msgFileSegment, File commandFile) {
    mVirtualMsgFileSegment = msgFileSegment;
    loadClassStartTime(commandFile);
  }

  /**
   * The segment is chosen by countOffsetMsec, the window end; a change reloads the selector and
   * forces seeking on. If no segment matches, the previously loaded one is sliced.
   */
  public List<? extends Signal> getMessages(int currentOffsetMsec, int countOffsetMsec, int count, boolean allowSeek) {
    if (mMsgFileSegments == null) return Collections.emptyList();
    if (mVirtualMsgFileSegment != null && !mVirtualMsgFileSegment.isInit) return Collections.emptyList();
    int i = this.findIndexOfOffset(countOffsetMsec);
    if (i >= 0 && i != this.mCurrentSegmentIndex) {
      this.mSignalSelector.clear();
      this.mCurrentSegmentIndex = i;
      try {
        this.loadSegment(this.mMsgFileSegments[this.mCurrentSegmentIndex], false);
      } catch (IOException e) {
        e.printStackTrace();
      }

      allowSeek = true;
    }

    List<Signal> result = new ArrayList<>(this.mSignalSelector.sliceWithCount(currentOffsetMsec, countOffsetMsec, count, allowSeek));
    MsgFileSegment virtualMsgFileSegment = this.mVirtualMsgFileSegment;
    if (virtualMsgFileSegment == null || !virtualMsgFileSegment.isInit) {
      return result;
    }
    // Virtual messages carry no cap, so count limits only the segment messages.
    result.addAll(getVirtualMessages(currentOffsetMsec, countOffsetMsec, Integer.MAX_VALUE, allowSeek));
    Collections.sort(result, (o1, o2) -> o1.offsetTimeStamp - o2.offsetTimeStamp);
    return result;
  }

  public List<? extends Signal> getAllMessages(int currentOffsetMsec, int countOffsetMsec) {
    return getMessages(currentOffsetMsec, countOffsetMsec, Integer.MAX_VALUE, false);
  }

  public void resetCurrentSegmentIndex() {
    mCurrentSegmentIndex = -1;
  }

  /**
   * Only the segment selector is affected; virtual messages ignore this and the TA-only setting.
   */
  public void setMessageGroup(int group){
    mSignalSelector.setMessageGroup(group);
  }

  public void setMessageRetrieveModeTAOnly(boolean messageModelTAOnly) {
    mSignalSelector.setMessageModelTAOnly(messageModelTAOnly);
  }

}
