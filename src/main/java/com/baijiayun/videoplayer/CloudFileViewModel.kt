/*
 * Holds the cloud-file screen's state. Each call sends one request through PlayerApiClient, adds
 * its subscription to a shared CompositeDisposable and reports through LiveData, with failures
 * going to errorMessage. Uploads are tracked in transferList, which is saved as JSON under
 * "transfer_list" in a per-user MMKV store and reloaded from it on creation and by
 * reloadTransfers. CloudUploadProgressHandler and CloudUploadErrorHandler update the same list
 * entries and save through this model's mmkv, so restoreTransferList, which assigns mmkv, has to
 * run before any save.
 */
package com.baijiayun.videoplayer

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixtavan.live.data.model.cloud.CloudDirectoryModel
import com.ixtavan.live.data.model.cloud.CloudFileModel
import com.ixtavan.live.data.model.cloud.CloudFileTransferModel
import com.ixtavan.live.data.model.cloud.CreateDirectoryResultModel
import com.baijiahulian.android.base.user.UserAccount
import com.baijiayun.livecore.utils.LPJsonUtils
import com.tencent.mmkv.MMKV
import io.reactivex.disposables.CompositeDisposable
import java.io.Serializable

class CloudFileViewModel : ViewModel(), Serializable {

    /**
     * Set only by restoreTransferList, so each reload points it at the current user's store again.
     */
    lateinit var mmkv: MMKV

    val fileListLiveData: MutableLiveData<List<CloudFileModel>> = MutableLiveData()
    val errorMessage: MutableLiveData<String> = MutableLiveData()
    val pageNumber: MutableLiveData<Int> = MutableLiveData()
    val transferListLiveData: MutableLiveData<MutableList<CloudFileTransferModel>> = MutableLiveData()
    val searchResultLiveData = MutableLiveData<List<CloudFileModel>>()
    val restoreDoneLiveData = MutableLiveData<Unit>()
    val operationDoneLiveData = MutableLiveData<Unit>()
    val createDirectoryDoneLiveData = MutableLiveData<Unit>()
    val cloneDoneLiveData = MutableLiveData<Unit>()
    val directoryListLiveData = MutableLiveData<List<CloudDirectoryModel>>()
    val transferCompleteLiveData = MutableLiveData<Unit>()
    val loadDoneLiveData = MutableLiveData<Unit>()
    /** Set by the move and copy buttons of the phone's operation bar; the cloud screen opens the folder picker on it. */
    val moveRequestLiveData = MutableLiveData<Unit>()
    val copyRequestLiveData = MutableLiveData<Unit>()

    /**
     * Posted only when an upload completes, unlike transferListLiveData, which also fires on each
     * progress step.
     */
    val transferUpdateLiveData = MutableLiveData<MutableList<CloudFileTransferModel>>()
    /**
     * Every transfer LiveData is given this same instance, so observers see its entries change in
     * place as uploads progress.
     */
    val transferList: MutableList<CloudFileTransferModel> = mutableListOf()

    var createDirectoryResult = MutableLiveData<CreateDirectoryResultModel>()
    var deleteDoneLiveData = MutableLiveData<Unit>()
    var moveDoneLiveData = MutableLiveData<Unit>()
    var copyDoneLiveData = MutableLiveData<Unit>()
    var renameDoneLiveData = MutableLiveData<Unit>()

    private val compositeDisposable = CompositeDisposable()

    /**
     * restoreTransferList uses transferList and transferListLiveData, so this block has to stay
     * below their declarations or it would find them still null.
     */
    init {
        restoreTransferList()
    }

    /**
     * The list gains the entry only if it is not already present by equals, but the upload starts
     * either way, so calling again with a listed entry sends it again.
     */
    fun addTransfer(cloudFile: CloudFileTransferModel) {
        if (!transferList.contains(cloudFile)) {
            transferList.add(cloudFile)
            mmkv.encode("transfer_list", LPJsonUtils.toString(transferList))
            transferListLiveData.value = transferList
        }

        compositeDisposable.add(PlayerApiClient.getInstance()
                .uploadAttachment(cloudFile.filePath, cloudFile.parentFinderId, cloudFile.isAnim)
                .subscribe(
                        CloudUploadProgressHandler(cloudFile, this),
                        CloudUploadErrorHandler(cloudFile, this)
                ))
    }

    fun removeTransfer(model: CloudFileTransferModel) {
        transferList.remove(model)
        mmkv.encode("transfer_list", LPJsonUtils.toString(transferList))
        transferListLiveData.value = transferList
    }

    fun reloadTransfers() {
        restoreTransferList()
    }

    /**
     * Each result replaces fileListLiveData's value, so a later page overwrites an earlier one
     * rather than appending to it.
     */
    fun loadFileList(currentParentFinderId: String, page: Int, orderColumn: OrderColumn, orderType: OrderType, keyword: String?) {
        // page size is fixed at 30
        val request = CloudFileListRequest(currentParentFinderId, page, 30, orderColumn.column, orderType.value, keyword)
        compositeDisposable.add(PlayerApiClient.getInstance()
                .cloudFileList(request)
                .subscribe(
                        {
                            // A null result is published as an empty list so observers still get a
                            // value.
                            if (it != null) {
                                fileListLiveData.value = it.fileList
                            } else {
                                fileListLiveData.value = emptyList()
                            }
                        }, {
                    it?.let {
                        errorMessage.value = it.message
                    }
                }
                ))
    }

    private fun restoreTransferList() {
        // transfers are stored per user
        mmkv = MMKV.mmkvWithID(UserAccount.getInstance().currentUser.mobile + UserAccount.getInstance().currentUser.userId)
        val json = mmkv.decodeString("transfer_list")
        // Clearing first makes a reload replace the in-memory list rather than append to it.
        transferList.clear()
        // A missing key, an empty string or an empty parsed array leaves the list empty, and that
        // empty list is still published below.
        if (!json.isNullOrEmpty()) {
            val list = LPJsonUtils.parseJsonArray(json, CloudFileTransferModel::class.java)
            if (!list.isNullOrEmpty()) {
                transferList.addAll(list)
            }
        }

        transferListLiveData.value = transferList
    }

    fun loadDirectoryList(parentFinderId: String) {
        compositeDisposable.add(PlayerApiClient.getInstance().cloudDirectoryList(parentFinderId)
                .subscribe({
                    it?.let {
                        directoryListLiveData.value = it.list
                    }
                }, {
                    errorMessage.value = it.message
                }))
    }

    fun deleteFiles(list: List<CloudFileModel>) {
        compositeDisposable.add(PlayerApiClient.getInstance().deleteFiles(list.map { it.finderId })
                .subscribe({
                    // operationDoneLiveData fires for delete, move, copy and rename alike, and the
                    // second LiveData tells which one finished.
                    operationDoneLiveData.value = Unit
                    deleteDoneLiveData.value = Unit
                }, {
                    errorMessage.value = it.message
                }))
    }

    fun moveFiles(moveFileList: List<CloudFileModel>, parentFinderId: String) {
        compositeDisposable.add(PlayerApiClient.getInstance().moveFiles(moveFileList.map { it.finderId }, parentFinderId)
                .subscribe({
                    operationDoneLiveData.value = Unit
                    moveDoneLiveData.value = Unit
                }, {
                    errorMessage.value = it.message
                }))
    }

    fun copyFile(finderId: String, parentFinderId: String) {
        compositeDisposable.add(PlayerApiClient.getInstance().copyFile(finderId, parentFinderId)
                .subscribe({
                    operationDoneLiveData.value = Unit
                    copyDoneLiveData.value = Unit
                }, {
                    errorMessage.value = it.message
                }))
    }

    fun createDirectory(name: String, parentFinderId: String) {
        compositeDisposable.add(PlayerApiClient.getInstance().createDirectory(name, parentFinderId)
                .subscribe({
                    // Unlike the other operations, creating a directory does not fire
                    // operationDoneLiveData; its result model goes to createDirectoryResult.
                    createDirectoryDoneLiveData.value = Unit
                    createDirectoryResult.value = it
                }, {
                    errorMessage.value = it.message
                }))
    }

    fun renameDirectory(name: String, finderId: String) {
        compositeDisposable.add(PlayerApiClient.getInstance().editDirectory(name, finderId)
                .subscribe({
                    operationDoneLiveData.value = Unit
                    renameDoneLiveData.value = Unit
                }, {
                    errorMessage.value = it.message
                }))
    }

    /**
     * Marks an entry failed only once progress has begun and stopped short: 400 of 1000 bytes is
     * marked, 1000 of 1000 is not, and an entry with fileTotal 0 is left as it is.
     */
    fun persistTransfers() {
        // unfinished uploads are saved as failed
        transferList.forEach {
            if (it.fileTotal > 0 && it.fileProgress < it.fileTotal) {
                it.fail = true
            }
        }
        mmkv.encode("transfer_list", LPJsonUtils.toString(transferList))
    }

    override fun onCleared() {
        // Saving before dispose records in-flight uploads as failed before their subscriptions
        // stop, so a later restore does not show them as still running.
        persistTransfers()
        compositeDisposable.dispose()
        super.onCleared()
    }

    companion object {
        /**
         * column and value are passed unchanged into CloudFileListRequest's sort fields.
         */
        enum class OrderColumn(val column: String) {
            Name("name"), Size("size"), UpdateTime("update_time");
        }

        enum class
        OrderType(val value: String) {
            ASC("asc"), DESC("desc");
        }
    }
}
