/*
 * Picks the view model factory: the owner's default factory when the owner provides one, otherwise
 * the fragment's own default.
 */
package com.ixtavan.live.fragment.cloud

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.baijiayun.videoplayer.ownerOf

internal class ViewModelFactoryProvider(
    private val fragment: Fragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    /**
     * For example, an owner that only implements ViewModelStoreOwner, without a default factory,
     * falls back to the fragment's factory.
     */
    override operator fun invoke(): ViewModelProvider.Factory =
        (ownerLazy.ownerOf() as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
}
