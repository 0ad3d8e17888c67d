/*
 * Supplies a new move/copy dialog from its newInstance factory on every invocation.
 */
package com.ixtavan.live.fragment.cloud

import com.baijiayun.videoplayer.CloudPadMoveCopyDialog

internal object MoveCopyDialogFactory : Function0<CloudPadMoveCopyDialog> {
    override operator fun invoke(): CloudPadMoveCopyDialog = CloudPadMoveCopyDialog.newInstance()
}
