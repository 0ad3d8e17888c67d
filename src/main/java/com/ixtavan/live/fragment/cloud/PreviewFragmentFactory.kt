/*
 * Creates a new preview fragment each time it is invoked, for use as a deferred factory.
 */
package com.ixtavan.live.fragment.cloud

import com.baijiayun.videoplayer.CloudFilePreviewFragment

internal object PreviewFragmentFactory : Function0<CloudFilePreviewFragment> {
    override operator fun invoke(): CloudFilePreviewFragment = CloudFilePreviewFragment()
}
