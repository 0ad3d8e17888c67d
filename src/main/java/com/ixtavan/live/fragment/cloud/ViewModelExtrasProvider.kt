/*
 * Resolves creation extras for a view model, preferring extras the caller supplies.
 */
package com.ixtavan.live.fragment.cloud

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModelStoreOwner
import com.baijiayun.videoplayer.ownerOf

internal class ViewModelExtrasProvider(
    private val extrasProvider: Function0<CreationExtras?>?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    override operator fun invoke(): CreationExtras {
        // Without explicit extras, it falls back to the owner's default creation extras, and to
        // CreationExtras.Empty if the owner has no default factory; the owner is looked up only in
        // that fallback case.
        val extras = extrasProvider?.invoke()
        if (extras != null) return extras
        val owner = ownerLazy.ownerOf()
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
