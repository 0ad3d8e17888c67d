/*
 * Dialog that lets the user pick a target cloud directory and then moves or copies the chosen
 * files there. It shares a CloudFileViewModel with its parent fragment: it asks that model for the
 * directory list, shows it under one root node, and forwards create, move and copy requests to it.
 * Callers set isCopy and selectedFiles before the dialog is shown. onViewCreated runs initView and
 * then initAction, so the list is wired and the load is requested before the LiveData observers
 * are registered.
 */
package com.baijiayun.videoplayer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtavan.live.R
import com.ixtavan.live.data.model.cloud.CloudDirectoryModel
import com.ixtavan.live.data.model.cloud.CloudFileModel

class CloudPadMoveCopyDialog : BaseCloudDialogFragment() {
    companion object {
        fun newInstance(): CloudPadMoveCopyDialog {
            val bundle = Bundle()
            val fragment = CloudPadMoveCopyDialog()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * These values are not stored in the arguments bundle, so a recreated dialog falls back to
     * move mode with an empty selection.
     */
    var isCopy = false
    var selectedFiles = emptyList<CloudFileModel>()

    private var newDirectoryName: String = ""

    private val adapter by lazy { CloudDirectoryAdapter(context!!) }
    private val createDialog by lazy { CloudNameDialog() }

    /**
     * The model is scoped to the parent fragment, so this dialog must be shown as a child
     * fragment; requireParentFragment throws otherwise.
     */
    private val viewModel: CloudFileViewModel by viewModels({requireParentFragment()})

    private fun initAction() {
        // Each emitted list replaces the adapter data with a single root node, finderId "0",
        // holding the list as its children. This matches the "0" passed to loadDirectoryList.
        viewModel.directoryListLiveData.observe(this, {
            adapter.setData(arrayListOf(CloudDirectoryModel().apply {
                name = getString(R.string.my_cloud_disk)
                finderId = "0"
                children = it
                level = 0
                isExpand = false
            }))
        })

        // LiveData replays its last value to new observers. Clearing the result after it is
        // handled, and skipping null, stops a directory from being added twice.
        viewModel.createDirectoryResult.observe(this, {
            // 创建文件夹结果
            if (it == null) return@observe
            adapter.addItem(CloudDirectoryModel().apply {
                name = newDirectoryName
                finderId = it.finderId
            })

            // 重置
            viewModel.createDirectoryResult.value = null
        })
    }

    private fun initView() {
        createDialog.listener = object : CloudNameDialog.Callback {
            override fun onConfirm(fileName: String, dialogType: CloudNameDialog.DialogType) {
                if (dialogType == CloudNameDialog.DialogType.CREATE) {
                    viewModel.createDirectory(fileName, adapter.getSelectedFinderId())
                    // The name is kept so the result observer can label the new directory, since
                    // the result only carries its finderId.
                    newDirectoryName = fileName
                }
            }
        }

        requireView().findViewById<TextView>(R.id.cloud_file_create_title_tv)
                .text = getString(if (isCopy) R.string.cloud_file_copy_title else R.string.cloud_file_move_title)

        requireView().findViewById<ImageView>(R.id.cloud_file_create_dismiss_iv).setOnClickListener(::onDismissClick)
        requireView().findViewById<Button>(R.id.cloud_file_cancel_btn).setOnClickListener(::onCancelClick)
        requireView().findViewById<Button>(R.id.cloud_file_create_btn).setOnClickListener(::onCreateClick)
        requireView().findViewById<Button>(R.id.cloud_file_confirm_btn).setOnClickListener(::onConfirmClick)

        requireView().findViewById<RecyclerView>(R.id.cloud_directory_rlv).apply {
            layoutManager = LinearLayoutManager(this@CloudPadMoveCopyDialog.context)
            adapter = this@CloudPadMoveCopyDialog.adapter
        }

        // This clears the list until loadDirectoryList delivers the tree through
        // directoryListLiveData.
        adapter.setData(emptyList())
        viewModel.loadDirectoryList("0")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogTheme);
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_layout_cloud_pad_move_and_copy, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        initAction()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun onDismissClick(view: View) {
        dismissAllowingStateLoss()
    }

    private fun onCancelClick(view: View) {
        dismissAllowingStateLoss()
    }

    private fun onCreateClick(view: View) {
        createDialog.dialogType = CloudNameDialog.DialogType.CREATE
        // This check stops the name dialog from being added twice when the button is tapped again
        // while it is showing.
        if (createDialog.isAdded)
            return
        createDialog.show(activity!!, childFragmentManager)
    }

    private fun onConfirmClick(view: View) {
        if (isCopy) {
            // Only selectedFiles[0] is passed to copyFile, while move sends the whole list. Both
            // use the directory currently selected in the adapter.
            viewModel.copyFile(selectedFiles[0].finderId, adapter.getSelectedFinderId())
        } else {
            viewModel.moveFiles(selectedFiles, adapter.getSelectedFinderId())
        }
        // The dialog closes right after the request is sent and does not wait for the result.
        dismissAllowingStateLoss()
    }

}
