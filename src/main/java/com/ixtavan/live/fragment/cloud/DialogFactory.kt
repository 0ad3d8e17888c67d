/*
 * Supplies a fresh CloudNameDialog each time it is invoked.
 */
package com.ixtavan.live.fragment.cloud

import com.baijiayun.videoplayer.CloudNameDialog

internal object DialogFactory : Function0<CloudNameDialog> {
    override operator fun invoke(): CloudNameDialog = CloudNameDialog()
}
