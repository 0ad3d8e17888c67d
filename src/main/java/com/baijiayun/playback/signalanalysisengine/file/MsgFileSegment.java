/*
 * Describes one chunk of recorded message signals by its local JSON file, URL and offset span in
 * milliseconds from class start; initOffset derives the span from the file, and isInit decides
 * whether MsgSignalFile may load the segment.
 */
package com.baijiayun.playback.signalanalysisengine.file;

import com.baijiayun.playback.util.PBJsonUtils;
import com.google.gson.JsonObject;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class MsgFileSegment {
  public File localFile;  // 本地存储的文件
  public String url;      // 信令分段的下载地址
  public int startOffset; // 相对于课程开始的偏移, msec
  public int endOffset;   // 相对于课程开始的偏移, msec
  public boolean isInit;  // 是否已经解析过了

  public MsgFileSegment() {
  }

  /**
   * endOffset ends as the last element's offset_timestamp. startOffset takes an element's offset
   * only while it is below -1 and otherwise keeps its value. An empty array changes neither.
   */
  public void initOffset() {
    try {
      int offset;
      JsonReader reader = PBJsonUtils.gson.newJsonReader(new FileReader(localFile));
      try {
        reader.beginArray();
        while (reader.hasNext()) {
          JsonObject signal = (JsonObject) TypeAdapters.JSON_ELEMENT.read(reader);
          offset = signal.get("offset_timestamp").getAsInt();
          endOffset = offset;
          if (startOffset < -1) {
            startOffset = offset;
          }
        }
        reader.endArray();
      } catch (Throwable throwable) {
        try {
          reader.close();
        } catch (Throwable closeError) {
          throwable.addSuppressed(closeError);
        }
        // Non-IO errors, such as an element that is not an object, close the reader and are
        // rethrown; an IOException is only printed below.
        throw throwable;
      }
      reader.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public MsgFileSegment(int startOffset, int endOffset, File localFile) {
    this.startOffset = startOffset;
    this.endOffset = endOffset;
    this.localFile = localFile;
  }

  public void setIsInit(boolean isInit) {
    this.isInit = isInit;
  }
}
