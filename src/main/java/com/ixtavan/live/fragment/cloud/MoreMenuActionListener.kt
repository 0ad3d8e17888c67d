/*
 * Carries out the more-menu actions for one cloud item by loading that model into the fragment's
 * shared dialogs and showing them. Each dialog gets its new data before the isAdded check, so a
 * dialog already on screen is updated but not shown a second time. Copy and move use the same
 * dialog and differ only by isCopy.
 */
package com.ixtavan.live.fragment.cloud

import com.ixtavan.live.data.model.cloud.CloudFileModel
import com.baijiayun.videoplayer.CloudNameDialog

internal class MoreMenuActionListener(
    private val fragment: BJYCloudFragment,
    private val model: CloudFileModel
) : CloudFilePadItemMorePopupWindow.MoreActionListener {
    override fun onDetails() {
        fragment.directoryDialog.model = model
        if (fragment.directoryDialog.isAdded) return
        fragment.directoryDialog.show(fragment.activity!!, fragment.childFragmentManager)
    }

    override fun onRename() {
        fragment.fileEditDialog.dialogType = CloudNameDialog.DialogType.RENAME
        // For example, 'a.b.pdf' becomes 'a.b', and a name with no dot is kept whole.
        if (model.isDirectory == 0) {
            // Files are edited without their extension; it is appended again on confirm.
            fragment.fileEditDialog.name = model.name.substringBeforeLast(".")
        } else {
            fragment.fileEditDialog.name = model.name
        }
        // The callback is bound to this model, so the rename applies to this item and not to the
        // fragment's selection.
        fragment.fileEditDialog.listener = RenameDialogCallback(model, fragment)
        if (fragment.fileEditDialog.isAdded) return
        fragment.fileEditDialog.show(fragment.activity, fragment.childFragmentManager)
    }

    override fun onCopy() {
        fragment.moveFolderDialog.isCopy = true
        fragment.moveFolderDialog.selectedFiles = listOf(model)
        if (fragment.moveFolderDialog.isAdded) return
        fragment.moveFolderDialog.show(fragment.activity!!, fragment.childFragmentManager)
    }

    override fun onMove() {
        fragment.moveFolderDialog.isCopy = false
        fragment.moveFolderDialog.selectedFiles = listOf(model)
        if (fragment.moveFolderDialog.isAdded) return
        fragment.moveFolderDialog.show(fragment.activity!!, fragment.childFragmentManager)
    }

    /**
     * Delete goes through the fragment's confirmation dialog instead of removing the item
     * directly.
     */
    override fun onDelete() {
        fragment.showDeleteConfirmDialog(listOf(model))
    }
}
