package com.baijiayun.videoplayer

/**
 * What LazyModelFactory (fragment.cloud) builds, a new one for each call; it holds nothing.
 */
class LazyModel
