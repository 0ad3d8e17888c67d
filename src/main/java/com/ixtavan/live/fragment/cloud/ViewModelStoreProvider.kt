/*
 * Supplies the viewModelStore of the owner obtained from the lazy owner, looked up again on each
 * invocation.
 */
package com.ixtavan.live.fragment.cloud

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.baijiayun.videoplayer.ownerOf

internal class ViewModelStoreProvider(
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {
    override operator fun invoke(): ViewModelStore = ownerLazy.ownerOf().viewModelStore
}
