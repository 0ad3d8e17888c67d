package com.baijiayun.livecore.utils;

import com.baijiayun.bjyutils.reactivex.RxUtils;

/**
 * The older name of RxUtils, under which callers reach its static helpers (dispose, ...).
 */
public class LPRxUtils extends RxUtils {
}
