/*
 * Builds a new LazyModel each time it is invoked, as a no-argument factory.
 */
package com.ixtavan.live.fragment.cloud

import com.baijiayun.videoplayer.LazyModel

internal object LazyModelFactory : Function0<LazyModel> {
    override operator fun invoke(): LazyModel = LazyModel()
}
