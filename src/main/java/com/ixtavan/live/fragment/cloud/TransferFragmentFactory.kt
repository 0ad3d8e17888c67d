/*
 * Returns a new transfer fragment from newInstance on every invocation, never a cached one.
 */
package com.ixtavan.live.fragment.cloud

import com.baijiayun.videoplayer.CloudFileTransferFragment

internal object TransferFragmentFactory : Function0<CloudFileTransferFragment> {
    override operator fun invoke(): CloudFileTransferFragment = CloudFileTransferFragment.newInstance()
}
