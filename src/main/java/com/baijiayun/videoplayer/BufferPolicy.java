/*
 * Declares five constants with no fields or methods of their own.
 */
package com.baijiayun.videoplayer;

public enum BufferPolicy {
  MISSING,

  ERROR,

  BUFFER,

  DROP,

  LATEST,
}
