package com.baijiayun.videoplayer;

public interface ResultMapper {

  /**
   * Declares throws Exception, so every caller must handle checked exceptions thrown by apply.
   */
  @Nullable2
  Observer apply(@Nullable2 Observer result) throws Exception;
}
