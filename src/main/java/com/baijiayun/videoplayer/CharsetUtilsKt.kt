/*
 * Looks up a Charset by name; Charset.forName throws for unknown or unsupported names.
 */
package com.baijiayun.videoplayer

import java.nio.charset.Charset

fun charsetFor(charsetName: String): Charset {
  return Charset.forName(charsetName)
}
