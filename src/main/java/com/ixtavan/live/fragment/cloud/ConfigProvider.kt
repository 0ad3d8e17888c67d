package com.ixtavan.live.fragment.cloud

import com.baijiayun.videoplayer.CloudFileUploadDialog

/**
 * Creates a new CloudFileUploadDialog through newInstance on every call.
 */
internal object ConfigProvider : Function0<CloudFileUploadDialog> {
    override operator fun invoke(): CloudFileUploadDialog = CloudFileUploadDialog.newInstance()
}
