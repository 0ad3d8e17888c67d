/*
 * Invokes the wrapped provider and casts the result; a result that is not a ViewModelStoreOwner
 * throws ClassCastException.
 */
package com.ixtavan.live.fragment.cloud

import androidx.lifecycle.ViewModelStoreOwner

internal class ProviderDelegate(private val provider: Function0<*>) : Function0<ViewModelStoreOwner> {
    override operator fun invoke(): ViewModelStoreOwner = provider() as ViewModelStoreOwner
}
