/*
 * Renames only the first selected item once a RENAME dialog confirms. With an empty selection or
 * any other dialog type it does nothing.
 */
package com.ixtavan.live.fragment.cloud

import com.baijiayun.videoplayer.CloudNameDialog

internal class MultiRenameCallback(private val fragment: BJYCloudFragment) : CloudNameDialog.Callback {
    override fun onConfirm(fileName: String, dialogType: CloudNameDialog.DialogType) {
        if (fragment.selectedFiles.isEmpty()) return
        if (dialogType == CloudNameDialog.DialogType.RENAME) {
            // Only isDirectory 1 counts as a directory and keeps the typed name; any other value
            // is treated as a file, and its stored ext is appended unchanged to the typed name.
            if (fragment.selectedFiles[0].isDirectory == 1) {
                fragment.viewModel.renameDirectory(fileName, fragment.selectedFiles[0].finderId)
            } else {
                fragment.viewModel.renameDirectory(
                    fileName + fragment.selectedFiles[0].ext,
                    fragment.selectedFiles[0].finderId
                )
            }
        }
    }
}
