package com.baijiayun.videoplayer

import androidx.lifecycle.ViewModelStoreOwner

/** The owner a lazily resolved ViewModelStoreOwner stands for, resolving it on first use. */
fun Lazy<ViewModelStoreOwner>.ownerOf(): ViewModelStoreOwner = value
