/*
 * Upload event callback that copies byte counts into its transfer and posts the shared list, using
 * postValue so it can run off the main thread. An event carrying a response marks the transfer
 * successful, saves the list and also posts transferUpdateLiveData.
 */
package com.baijiayun.videoplayer

import com.ixtavan.live.data.model.EmptyModel
import com.ixtavan.live.data.model.cloud.CloudFileTransferModel
import com.baijiayun.livecore.models.LPResponseWithProgressMergedModel
import com.baijiayun.livecore.utils.LPJsonUtils
import com.baijiayun.network.model.ProgressModel

class CloudUploadProgressHandler(private val transfer: CloudFileTransferModel, private val viewModel: CloudFileViewModel) : (LPResponseWithProgressMergedModel<ProgressModel, EmptyModel>) -> Unit {
    override fun invoke(model: LPResponseWithProgressMergedModel<ProgressModel, EmptyModel>) {
        handleUploadProgress(model)
    }

    private fun handleUploadProgress(model: LPResponseWithProgressMergedModel<ProgressModel, EmptyModel>) {
        if (model.progress != null) {
            transfer.fileProgress = model.progress!!.bytesWritten
            transfer.fileTotal = model.progress!!.totalBytes
            viewModel.transferListLiveData.postValue(viewModel.transferList)
        }
        // a response means the upload has finished
        if (model.response != null) {
            // Pins progress to the total so a finished entry reads complete; for example, a last
            // event of 980 of 1000 becomes 1000.
            transfer.fileProgress = transfer.fileTotal
            transfer.success = true
            viewModel.mmkv.encode("transfer_list",
                    LPJsonUtils.toString(viewModel.transferList))
            viewModel.transferListLiveData.postValue(viewModel.transferList)
            viewModel.transferUpdateLiveData.postValue(viewModel.transferList)
        }
    }

}
