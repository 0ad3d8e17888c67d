/*
 * Acts as the name dialog callback that requests a new directory in the current folder; confirming
 * a dialog that is not CREATE type does nothing.
 */
package com.ixtavan.live.fragment.cloud

import com.baijiayun.videoplayer.CloudNameDialog

internal class CreateFolderCallback(private val fragment: BJYCloudFragment) : CloudNameDialog.Callback {
    override fun onConfirm(fileName: String, dialogType: CloudNameDialog.DialogType) {
        if (dialogType == CloudNameDialog.DialogType.CREATE) {
            fragment.viewModel.createDirectory(fileName, fragment.currentFolderId)
        }
    }
}
