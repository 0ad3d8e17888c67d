/*
 * Produces a fresh upload dialog through its newInstance factory each time it is invoked.
 */
package com.ixtavan.live.fragment.cloud

import com.baijiayun.videoplayer.CloudFileUploadDialog

internal object UploadDialogFactory : Function0<CloudFileUploadDialog> {
    override operator fun invoke(): CloudFileUploadDialog = CloudFileUploadDialog.newInstance()
}
