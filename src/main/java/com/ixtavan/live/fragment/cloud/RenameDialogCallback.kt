/*
 * Renames one specific cloud item when the name dialog confirms with RENAME type.
 */
package com.ixtavan.live.fragment.cloud

import com.ixtavan.live.data.model.cloud.CloudFileModel
import com.baijiayun.videoplayer.CloudNameDialog

internal class RenameDialogCallback(
    private val model: CloudFileModel,
    private val fragment: BJYCloudFragment
) : CloudNameDialog.Callback {
    override fun onConfirm(fileName: String, dialogType: CloudNameDialog.DialogType) {
        if (dialogType == CloudNameDialog.DialogType.RENAME) {
            // isDirectory 0 marks a file, whose stored ext is added back to the edited base name;
            // any other value renames the item with the name as typed.
            if (model.isDirectory == 0) {
                fragment.viewModel.renameDirectory(fileName + model.ext, model.finderId)
            } else {
                fragment.viewModel.renameDirectory(fileName, model.finderId)
            }
        }
    }
}
