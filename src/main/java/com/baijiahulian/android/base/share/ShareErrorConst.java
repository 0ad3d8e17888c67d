/*
 * Result codes for share callbacks: success, failure and user cancel.
 */
package com.baijiahulian.android.base.share;

public class ShareErrorConst {
    public static final long ERROR_CODE_SUCCESS = 0;
    public static final long ERROR_CODE_FAIL = 1012020002;
    public static final long ERROR_CODE_CANCEL = 1012020009;
}
