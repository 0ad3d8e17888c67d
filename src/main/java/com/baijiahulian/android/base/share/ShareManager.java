/*
 * Declares a class with no members.
 */
package com.baijiahulian.android.base.share;

public class ShareManager {
}
