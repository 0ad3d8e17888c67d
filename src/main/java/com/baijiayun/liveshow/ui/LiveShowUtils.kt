@file:JvmName("LiveShowUtils")

package com.baijiayun.liveshow.ui

import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

/*
 * The live-show helpers as the Kotlin callers import them (top-level functions); the work is done
 * by LiveShowUtilsKt.
 */

fun getMediaUserCount(liveRoom: LiveRoom): Int = LiveShowUtilsKt.getMediaUserCount(liveRoom)

fun isPPTMode(routerViewModel: RouterViewModel): Boolean = LiveShowUtilsKt.isPPTMode(routerViewModel)

fun playMixStreamWith3x3Mode(liveRoom: LiveRoom): Boolean = LiveShowUtilsKt.playMixStreamWith3x3Mode(liveRoom)
