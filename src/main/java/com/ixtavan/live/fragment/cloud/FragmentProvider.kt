/*
 * Returns the same wrapped fragment every time it is invoked.
 */
package com.ixtavan.live.fragment.cloud

import androidx.fragment.app.Fragment

internal class FragmentProvider(private val fragment: Fragment) : Function0<Fragment> {
    override operator fun invoke(): Fragment = fragment
}
