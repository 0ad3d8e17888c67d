/*
 * Upload error callback: marks its transfer failed, saves the model's whole transfer list and
 * posts the error message, which may be null.
 */
package com.baijiayun.videoplayer

import com.ixtavan.live.data.model.cloud.CloudFileTransferModel
import com.baijiayun.livecore.utils.LPJsonUtils

class CloudUploadErrorHandler(private val transfer: CloudFileTransferModel, private val viewModel: CloudFileViewModel) : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        transfer.fail = true
        viewModel.mmkv.encode("transfer_list", LPJsonUtils.toString(viewModel.transferList))
        viewModel.errorMessage.postValue(error?.message)
    }
}
