/*
 * Declares two public top-level mutable variables: an Int that starts at 0 and a Boolean that
 * starts false.
 */
package com.baijiayun.videoplayer

var sharedCount: Int = 0
var sharedFlag: Boolean = false
