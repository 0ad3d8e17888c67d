/*
 * Shows a paged, sortable list of cloud files and folders, with one layout for pads and another
 * for phones, and runs rename, move, copy, delete, create-folder and upload through
 * CloudFileViewModel. User actions call viewModel.loadFileList with the current folder id, page
 * number, sort column, sort order and keyword. The fileListLiveData observer merges each result
 * into fileList and updates the adapter, the refresh layout and the empty view. The adapter's
 * selection listener writes selectedFiles and searchResultLiveData, and these drive the bottom
 * bar, the header and the dialogs. Opened folders sit on folderStack, and back presses unwind
 * move/copy screens, selection, search, overlays and then folders, in that order.
 */
package com.ixtavan.live.fragment.cloud

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtavan.live.R
import com.ixtavan.live.data.model.cloud.CloudFileModel
import com.ixtavan.live.data.model.cloud.CloudFileTransferModel
import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.bjyutils.widgets.SimpleTextWatcher
import com.baijiayun.livebase.utils.FileUtils
import com.baijiayun.liveuibase.utils.openSystemFileManager
import com.baijiayun.videoplayer.BaseFragment
import com.baijiayun.videoplayer.CloudDirectoryDialog
import com.baijiayun.videoplayer.CloudFileAdapter
import com.baijiayun.videoplayer.CloudFileMoveCopyFragment
import com.baijiayun.videoplayer.CloudFilePreviewFragment
import com.baijiayun.videoplayer.CloudFileTransferFragment
import com.baijiayun.videoplayer.CloudFileUploadDialog
import com.baijiayun.videoplayer.CloudFileViewModel
import com.baijiayun.videoplayer.CloudFileViewModel.Companion.OrderColumn
import com.baijiayun.videoplayer.CloudFileViewModel.Companion.OrderType
import com.baijiayun.videoplayer.CloudFragmentBinding
import com.baijiayun.videoplayer.CloudNameDialog
import com.baijiayun.videoplayer.CloudPadMoveCopyDialog
import androidx.core.content.ContextCompat
import io.reactivex.disposables.Disposable
import androidx.activity.OnBackPressedCallback
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import com.ixtavan.live.view.smartrefresh.layout.SmartRefreshLayout
import java.io.IOException
import java.util.Stack
import java.util.concurrent.TimeUnit

class BJYCloudFragment : BaseFragment() {

    /**
     * Scoped to this fragment through viewModels(). onDestroy clears viewModelStore unless the
     * activity is changing configuration, so the view model survives a rotation but not a real
     * destroy.
     */
    internal val viewModel: CloudFileViewModel by viewModels()

    /**
     * Built on first use with isPad(), so one adapter class serves both layouts. It needs an
     * attached fragment, because requireContext() throws otherwise.
     */
    private val adapter: CloudFileAdapter by lazy {
        CloudFileAdapter(requireContext(), isPad())
    }

    /**
     * The lazy dialogs and fragments below are each made once and reused. Callers test isAdded
     * before show so that one instance is not added twice.
     */
    private val uploadDialog: CloudFileUploadDialog by lazy(UploadDialogFactory)
    internal val fileEditDialog: CloudNameDialog by lazy(DialogFactory)
    private val transferFragment: CloudFileTransferFragment by lazy(TransferFragmentFactory)
    internal val directoryDialog: CloudDirectoryDialog by lazy {
        CloudDirectoryDialog()
    }
    internal val moveFolderDialog: CloudPadMoveCopyDialog by lazy(MoveCopyDialogFactory)
    private val itemMorePopup: CloudFilePadItemMorePopupWindow by lazy {
        CloudFilePadItemMorePopupWindow(requireContext())
    }
    private val previewFragment: CloudFilePreviewFragment by lazy(PreviewFragmentFactory)

    /**
     * Created on the first move request and kept. handleBackPressed gives it the first chance at a
     * back press while it is visible.
     */
    private var moveFragment: CloudFileMoveCopyFragment? = null
    /**
     * The copy counterpart of moveFragment, created with newInstance(true) on the first copy
     * request.
     */
    private var copyFragment: CloudFileMoveCopyFragment? = null

    /**
     * Holds the 300 ms timer that startSearchInput uses to bring up the keyboard. onDestroy
     * disposes it.
     */
    private var searchDisposable: Disposable? = null

    /**
     * Set in init and nulled in onDestroy. getBinding() dereferences it with !!, so binding-based
     * views must not be touched outside that window.
     */
    private var binding: CloudFragmentBinding? = null

    /**
     * True from entering search (phone search background click or enterPadSearch) until
     * exitSearch. It makes refresh, load-more and operation reloads query the root "0" with the
     * typed keyword instead of the current folder.
     */
    private var isSearching = false
    /**
     * The 8-second auto-dismiss timer of the action toast dialog. It is disposed when a new action
     * toast opens, when the dialog is dismissed and in onDestroy.
     */
    private var toastDisposable: Disposable? = null

    /**
     * Accumulates every page loaded so far. The fileListLiveData observer replaces it when
     * pageNumber is 1 and appends to it otherwise, and folder, sort and search changes clear it
     * first.
     */
    private val fileList = mutableListOf<CloudFileModel>()
    /**
     * Latest selection reported by the adapter's selection listener. Rename, delete and move read
     * it, and a non-empty value makes a back press clear the selection before doing anything else.
     */
    internal var selectedFiles: List<CloudFileModel> = emptyList()
    /**
     * Folders opened from the root, with the current folder on top. Empty means the root, whose id
     * is "0".
     */
    private val folderStack = Stack<CloudFileModel>()
    /**
     * "0" is the root id. Searches also query "0" with a keyword instead of the open folder.
     */
    internal var currentFolderId = "0"
    /**
     * One-based page index for loadFileList. Load-more increments it before requesting, and the
     * observer steps it back when a later page comes back empty.
     */
    private var pageNumber = 1

    /**
     * Sort state sent with every loadFileList. Apart from these initial values, only
     * updateSortIcons writes it.
     */
    private var sortType = OrderColumn.UpdateTime
    private var sortOrder = OrderType.ASC

    override fun getLayoutId(): Int {
        return R.layout.fragment_layout_cloud
    }

    /**
     * Binds the view, shows the title bar only on pads, builds the device-specific listeners and
     * registers the back-press callback.
     */
    override fun init(savedInstanceState: Bundle?, args: Bundle?) {
        binding = CloudFragmentBinding.bind(contentView)
        setTitleBarVisibility(if (isPad()) View.VISIBLE else View.GONE)
        initView()
        registerBackPress()
    }

    override fun observeActions() {
        initAction()
    }

    override fun initData() {}

    override fun initListener() {}

    /**
     * Resets search, checkbox and paging state and stops both timers before the binding is
     * dropped.
     */
    override fun onDestroy() {
        isSearching = false
        adapter.checkboxHidden = false
        pageNumber = 1
        RxUtils.dispose(searchDisposable)
        RxUtils.dispose(toastDisposable)
        // During a configuration change the view model is kept, so its LiveData can repopulate the
        // new view. Otherwise its store is cleared.
        if (activity?.isChangingConfigurations != true) {
            viewModelStore.clear()
        }
        binding = null
        super.onDestroy()
    }

    /**
     * Handles the system file picker result. It resolves the picked uri to a path, checks the path
     * against the rules for the requested kind, and queues a CloudFileTransferModel with the view
     * model. Any failure, including an unresolvable path or a string index or IO error while
     * resolving it, ends with a failure toast and no transfer.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // request code 0 picks an animated file, 1 a static file
        if ((requestCode != 0 && requestCode != 1) || resultCode != Activity.RESULT_OK) return
        if (data == null || data.data == null) return
        var path: String
        val uri = data.data
        try {
            // A null path shows the not-found toast and returns from the whole method through run.
            path = FileUtils.getPath(context, uri) ?: run {
                showToast(requireContext(), getString(R.string.cloud_file_path_not_exit), false)
                return
            }
            if (requestCode == 0) {
                if (!FileUtils.checkAnimFilePathValid(path)) {
                    showToast(requireContext(), getString(R.string.cloud_file_upload_fail_tip), false)
                    return
                }
            } else if (requestCode == 1) {
                if (!FileUtils.checkStaticFilePathValid(path)) {
                    showToast(requireContext(), getString(R.string.cloud_file_format_not_support), false)
                    return
                }
            }
            val fileModel = CloudFileTransferModel()
            fileModel.setFilePath(path)
            // The name is the text after the last slash. For "/sdcard/a/b.png" the last slash is
            // at index 9, so the name is "b.png". A path with no slash gives index -1 + 1 = 0, so
            // the whole path is the name.
            val fileName: String = path.substring(path.lastIndexOf("/") + 1, path.length)
            fileModel.setFileName(fileName)
            fileModel.setAnim(requestCode == 0)
            // The upload is placed in the folder that was open when the picker returned, not the
            // root.
            fileModel.setParentFinderId(currentFolderId)
            fileModel.setLooked(false)
            viewModel.addTransfer(fileModel)
        } catch (e: StringIndexOutOfBoundsException) {
            showToast(requireContext(), getString(R.string.cloud_file_load_fail), false)
            e.printStackTrace()
        } catch (e: IOException) {
            showToast(requireContext(), getString(R.string.cloud_file_load_fail), false)
            e.printStackTrace()
        }
    }

    companion object {
        const val TAG = "BJYCloudFragment"
    }

    /**
     * Selection observers are bound only on phones. On pads the selection listener in setupPadMenu
     * updates its own buttons directly.
     */
    private fun initAction() {
        bindViewModel()
        if (!isPad()) {
            bindSelectionObservers()
        }
    }

    private fun initView() {
        setupFileList()
        if (isPad()) {
            setupPadMenu()
        } else {
            setupPhoneListeners()
        }
    }

    /**
     * Hides the keyboard for whatever view holds focus. Nothing happens when no view has focus or
     * the focused view has no window token.
     */
    private fun hideSoftKeyboard() {
        val focusView = requireActivity().currentFocus
        if (focusView != null && focusView.windowToken != null) {
            val inputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (inputMethodManager.isActive) {
                inputMethodManager.hideSoftInputFromWindow(focusView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

    /**
     * Connects every view-model LiveData to this view's lifecycle, so observers stop with the
     * view, not the fragment.
     */
    private fun bindViewModel() {
        // Empty error strings are ignored, so clearing the error does not show a blank toast.
        viewModel.errorMessage.observe(viewLifecycleOwner) { error ->
            if (error.isNotEmpty()) {
                showToast(requireContext(), error, false)
            }
        }
        // Merges one page of results. For example, page 1 with 20 items leaves 20 in fileList, and
        // page 2 with 20 leaves 40. If page 3 comes back empty, fileList stays at 40, load-more is
        // turned off and pageNumber drops back to 2.
        viewModel.fileListLiveData.observe(viewLifecycleOwner) { files ->
            if (pageNumber == 1) {
                fileList.clear()
                fileList.addAll(files)
            } else {
                fileList.addAll(files)
            }
            adapter.setFileList(fileList)

            // The count shown is fileList.size, so it covers every page loaded so far, not just
            // the latest one.
            if (isSearching) {
                if (isPad()) {
                    requireView().findViewById<View>(R.id.divider_line).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.app_fragment_pad_cloud_search_result_count_tv).let {
                        it.visibility = View.VISIBLE
                        it.text = getString(R.string.cloud_file_search_result, fileList.size)
                    }
                } else {
                    requireView().findViewById<View>(R.id.app_fragment_cloud_file_search_top_view).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.app_fragment_cloud_file_search_count_tv).let {
                        it.visibility = View.VISIBLE
                        it.text = getString(R.string.cloud_file_search_result, fileList.size)
                    }
                }
            } else if (!isPad()) {
                requireView().findViewById<TextView>(R.id.app_fragment_cloud_file_search_count_tv).visibility = View.GONE
            }
            val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.app_fragment_cloud_refreshLayout)
            // An empty page means there is nothing more to load. Decrementing undoes the increment
            // made by the load-more listener, so pageNumber again names the last page that had
            // data.
            if (files.isEmpty()) {
                refreshLayout.setEnableLoadMore(false)
                if (pageNumber > 1) {
                    pageNumber--
                }
            } else {
                refreshLayout.setEnableLoadMore(true)
            }
            // Both spinners are stopped, because this observer cannot tell whether a refresh or a
            // load-more produced the result.
            refreshLayout.finishLoadMore()
            refreshLayout.finishRefresh()
            // The empty view follows the merged fileList, not the latest page, so an empty page 3
            // still leaves the list visible.
            if (fileList.isEmpty()) {
                requireView().findViewById<RelativeLayout>(R.id.app_fragment_cloud_no_file_rl).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.app_fragment_cloud_rlv).visibility = View.GONE
            } else {
                requireView().findViewById<RelativeLayout>(R.id.app_fragment_cloud_no_file_rl).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.app_fragment_cloud_rlv).visibility = View.VISIBLE
            }
        }
        // After a folder is created, the current folder is reloaded from page 1 with load-more
        // turned back on.
        viewModel.createDirectoryDoneLiveData.observe(viewLifecycleOwner) { done ->
            if (done != null) {
                pageNumber = 1
                requireView().findViewById<SmartRefreshLayout>(R.id.app_fragment_cloud_refreshLayout).setEnableLoadMore(true)
                viewModel.loadFileList(currentFolderId, pageNumber, sortType, sortOrder, "")
            }
        }

        // After an operation, the selection is cleared and page 1 is reloaded. While searching
        // with a keyword the search at root "0" is repeated. An empty keyword or no search reloads
        // the current folder.
        viewModel.operationDoneLiveData.observe(viewLifecycleOwner) { done ->
            if (done != null) {
                adapter.clearSelection()
                pageNumber = 1
                requireView().findViewById<SmartRefreshLayout>(R.id.app_fragment_cloud_refreshLayout).setEnableLoadMore(true)
                if (isSearching) {
                    val keyword = requireView().findViewById<EditText>(R.id.app_fragment_cloud_search_et).text.toString()
                    if (keyword.isNotEmpty()) {
                        viewModel.loadFileList("0", pageNumber, sortType, sortOrder, keyword)
                    } else {
                        viewModel.loadFileList(currentFolderId, pageNumber, sortType, sortOrder, "")
                    }
                } else {
                    viewModel.loadFileList(currentFolderId, pageNumber, sortType, sortOrder, "")
                }
            }
        }

        // This is the view model's own pageNumber LiveData, not the field of the same name here.
        // Its value is passed to openSystemFileManager as the first argument.
        viewModel.pageNumber.observe(viewLifecycleOwner) { left ->
            openSystemFileManager(left, true)
        }
        // Each transfer update reloads page 1 of the current folder. A summary toast appears once
        // every transfer is counted as failed or succeeded. For example, 2 successes and 1 failure
        // out of 3 gives 3 >= 3 and a toast reporting 1 failure. With one still running, 2 < 3, so
        // no toast is shown.
        viewModel.transferUpdateLiveData.observe(viewLifecycleOwner) { transfers ->
            pageNumber = 1
            requireView().findViewById<SmartRefreshLayout>(R.id.app_fragment_cloud_refreshLayout).setEnableLoadMore(true)
            viewModel.loadFileList(currentFolderId, pageNumber, sortType, sortOrder, "")
            if (transfers.isEmpty()) {
                return@observe
            }
            var successCount = 0
            var faileCount = 0
            for (temp in transfers) {
                if (temp.isFail) {
                    faileCount++
                }
                if (temp.isSuccess) {
                    successCount++
                }
            }
            if (successCount + faileCount >= transfers.size) {
                showActionToastDialog(requireContext(),
                    getString(R.string.cloud_file_upload_toast, faileCount),
                    getString(R.string.cloud_file_upload_toast_click_text)
                ) {
                    // On phones the navigation bar is hidden while the transfer list covers the
                    // screen. The back-stack listener shows it again when the stack empties.
                    if (!isPad()) {
                        getMainViewModel().showNav.setValue(View.GONE)
                    }
                    // Tapping the toast's action opens the transfer list in the transfer
                    // container, on the back stack, so back returns to the file list.
                    childFragmentManager.beginTransaction()
                        .replace(R.id.app_fragment_transfer_container, transferFragment)
                        .addToBackStack(CloudFileTransferFragment::class.java.name)
                        .commit()
                }
            }
        }
        viewModel.moveDoneLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                showToast(requireContext(), getString(R.string.cloud_file_move_success), true)
            }
        }
        viewModel.deleteDoneLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                showToast(requireContext(), getString(R.string.cloud_file_delete_success), true)
            }
        }
        // The value is reset to null after the toast. Otherwise LiveData would replay the last
        // result to a new observer, for example after the view is recreated, and repeat the toast.
        viewModel.createDirectoryResult.observe(viewLifecycleOwner) {
            if (it != null) {
                showToast(requireContext(), getString(R.string.cloud_file_create_success), true)
                viewModel.createDirectoryResult.setValue(null)
            }
        }
        viewModel.renameDoneLiveData.observe(viewLifecycleOwner) { done ->
            if (done != null) {
                showToast(requireContext(), getString(R.string.cloud_file_rename_success), true)
            }
        }
        viewModel.copyDoneLiveData.observe(viewLifecycleOwner) { done ->
            if (done != null) {
                showToast(requireContext(), getString(R.string.cloud_file_copy_success), true)
            }
        }
        // Transfers are reloaded only for a user who is not a student. A null user is ignored.
        getMainViewModel().userInfo.observe(viewLifecycleOwner) { userInfoModel ->
            if (userInfoModel != null) {
                if (!userInfoModel.isStudent) {
                    viewModel.reloadTransfers()
                }
            }
        }
    }

    /**
     * Phone-only observers that turn selection, rename, delete, move, copy and transfer-count
     * changes into header, dialog and fragment changes.
     */
    private fun bindSelectionObservers() {

        // setupBottomBar observes the same selection LiveData and also writes cloudFileItemMenu and
        // the bottom bar visibility. Both observers touch these views, so a change to one must be
        // matched in the other.
        viewModel.searchResultLiveData.observe(viewLifecycleOwner) { files ->
            if (files.isNullOrEmpty()) {
                // With no selection outside search, the normal header and navigation come back.
                // During search both stay hidden, along with the item menu, so the search screen
                // keeps the full height.
                if (!isSearching) {
                    requireView().findViewById<View>(R.id.app_fragment_cloud_top_container).visibility = View.VISIBLE
                    getMainViewModel().showNav.setValue(View.VISIBLE)
                } else {
                    requireView().findViewById<View>(R.id.app_fragment_cloud_top_container).visibility = View.GONE
                    getBinding().cloudFileItemMenu?.visibility = View.GONE
                    getMainViewModel().showNav.setValue(View.GONE)
                }
                requireView().findViewById<View>(R.id.app_fragment_cloud_file_select_top_container).visibility = View.GONE
            } else {
                // With a selection, the normal header is made INVISIBLE, so it keeps its space
                // while the selection header with the count is shown over it.
                if (isSearching) {
                    getMainViewModel().showNav.setValue(View.VISIBLE)
                }
                requireView().findViewById<View>(R.id.app_fragment_cloud_top_container).visibility = View.INVISIBLE
                requireView().findViewById<View>(R.id.app_fragment_cloud_file_select_top_container).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.app_fragment_cloud_file_select_count).let { tv ->
                    tv.text = getString(R.string.cloud_file_select_count, files.size)
                }
            }
        }

        // Fired by the bottom bar's delete button. It asks for confirmation on the current
        // selectedFiles.
        viewModel.cloneDoneLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                showDeleteConfirmDialog(selectedFiles)
            }
        }
        // Fired by the bottom bar's rename button. It renames the first selected item, and the
        // bottom bar disables rename when more than one item is selected. An already added dialog
        // is left as it is.
        viewModel.loadDoneLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                if (selectedFiles.isNotEmpty()) {
                    if (fileEditDialog.isAdded) {
                        return@observe
                    }
                    fileEditDialog.dialogType = CloudNameDialog.DialogType.RENAME
                    if (selectedFiles[0].isDirectory == 1) {
                        fileEditDialog.name = selectedFiles[0].name
                    } else {
                        // Files are renamed without their extension. "notes.v2.pdf" has its last
                        // dot at 8 and becomes "notes.v2". A name whose only dot is at index 0,
                        // such as ".hidden", is kept whole because lastDot > 0 fails.
                        val lastDot = selectedFiles[0].name.lastIndexOf(".")
                        fileEditDialog.name = if (lastDot > 0) selectedFiles[0].name.substring(0, lastDot) else selectedFiles[0].name
                    }
                    fileEditDialog.listener = MultiRenameCallback(this)
                    fileEditDialog.show(activity, childFragmentManager)
                }
            }
        }
        // The upload badge counts transfers not yet looked at. It is hidden when the count is zero
        // and shows the number otherwise.
        viewModel.transferListLiveData.observe(viewLifecycleOwner) { transferList ->
            var count = 0
            for (temp in transferList) {
                if (!temp.isLooked) {
                    count++
                }
            }
            if (count <= 0) {
                requireView().findViewById<TextView>(R.id.app_fragment_cloud_upload_count_tv).visibility = View.GONE
            } else {
                requireView().findViewById<TextView>(R.id.app_fragment_cloud_upload_count_tv).let {
                    it.visibility = View.VISIBLE
                    it.text = count.toString()
                }
            }
        }
        // Opens the move screen in the transfer container and hides the item menu and navigation.
        // The back-stack name carries a "move" suffix. handleBackPressed finds the screen through
        // moveFragment.isVisible, not by that name.
        viewModel.moveRequestLiveData.observe(viewLifecycleOwner) { liveData ->
            if (liveData != null) {
                if (moveFragment == null) {
                    moveFragment = CloudFileMoveCopyFragment.newInstance(false)
                }
                val transaction = childFragmentManager.beginTransaction().replace(R.id.app_fragment_transfer_container, moveFragment!!)
                transaction.addToBackStack(CloudFileTransferFragment::class.java.name + "move")
                transaction.commit()
                getBinding().cloudFileItemMenu?.visibility = View.GONE
                getMainViewModel().showNav.setValue(View.GONE)
            }
        }
        // Same flow as move, using the copy instance created with newInstance(true) and a "copy"
        // suffix on the back-stack name.
        viewModel.copyRequestLiveData.observe(viewLifecycleOwner) { doneLiveData ->
            if (doneLiveData != null) {
                if (copyFragment == null) {
                    copyFragment = CloudFileMoveCopyFragment.newInstance(true)
                }
                val transaction = childFragmentManager.beginTransaction().replace(R.id.app_fragment_transfer_container, copyFragment!!)
                transaction.addToBackStack(CloudFileTransferFragment::class.java.name + "copy")
                transaction.commit()
                getBinding().cloudFileItemMenu?.visibility = View.GONE
                getMainViewModel().showNav.setValue(View.GONE)
            }
        }
    }
    /**
     * Starts the first load of page 1 of the root and wires the list, the pull gestures, the back
     * arrow and the search field. The search field stays disabled until search mode enables it.
     */
    private fun setupFileList() {
        viewModel.loadFileList(currentFolderId, pageNumber, sortType, sortOrder, "")
        requireView().findViewById<EditText>(R.id.app_fragment_cloud_search_et).isEnabled = false
        requireView().findViewById<RecyclerView>(R.id.app_fragment_cloud_rlv).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.app_fragment_cloud_rlv).adapter = adapter
        val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.app_fragment_cloud_refreshLayout)
        // A refresh reloads page 1 and turns load-more back on. In search with a keyword it
        // queries root "0". Outside search it reloads the current folder. In search with an empty
        // keyword no request is made and only a log line is written.
        refreshLayout.setOnRefreshListener {
            pageNumber = 1
            refreshLayout.setEnableLoadMore(true)
            val keyword = requireView().findViewById<EditText>(R.id.app_fragment_cloud_search_et).text.toString()
            if (isSearching && keyword.isNotEmpty()) {
                viewModel.loadFileList("0", pageNumber, sortType, sortOrder, keyword)
            } else if (!isSearching) {
                viewModel.loadFileList(currentFolderId, pageNumber, sortType, sortOrder, "")
            } else {
                Log.d(TAG, "refresh nothing")
            }
        }
        // pageNumber is incremented before the request. If the page comes back empty, the
        // fileListLiveData observer undoes the increment.
        refreshLayout.setOnLoadMoreListener {
            pageNumber++
            val keyword = requireView().findViewById<EditText>(R.id.app_fragment_cloud_search_et).text.toString()
            if (isSearching && keyword.isNotEmpty()) {
                viewModel.loadFileList("0", pageNumber, sortType, sortOrder, keyword)
            } else {
                viewModel.loadFileList(currentFolderId, pageNumber, sortType, sortOrder, "")
            }
        }
        // The title back arrow runs the same chain as the system back button. The Boolean result
        // is not used here.
        requireView().findViewById<AppCompatImageView>(R.id.app_fragment_cloud_file_last).setOnClickListener{
            handleBackPressed()
        }
        // Every text change clears the list and the selection. Non-empty text queries page 1 of
        // the root "0" with that keyword. Empty text publishes an empty list, so the observer
        // shows the no-file view. exitSearch clears the text, so it also runs this branch.
        requireView().findViewById<EditText>(R.id.app_fragment_cloud_search_et).addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                fileList.clear()
                adapter.clearSelection()
                adapter.setFileList(fileList)
                if (sequence != null && sequence.isNotEmpty()) {
                    pageNumber = 1
                    viewModel.loadFileList("0", pageNumber, sortType, sortOrder, sequence.toString())
                } else {
                    viewModel.fileListLiveData.setValue(emptyList<CloudFileModel>())
                }
            }
        })
    }
    /**
     * Enables and focuses the search field, then asks for the keyboard after 300 ms on the main
     * thread through searchDisposable.
     */
    private fun startSearchInput() {
        requireView().findViewById<EditText>(R.id.app_fragment_cloud_search_et).isEnabled = true
        requireView().findViewById<EditText>(R.id.app_fragment_cloud_search_et).requestFocus()
        searchDisposable = Observable.timer(300L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe{_ ->
                getSystemInputMethodHint()
            }
    }

    private fun getSystemInputMethodHint() {
        val searchEt = requireView().findViewById<EditText>(R.id.app_fragment_cloud_search_et)
        val imm = searchEt.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_FORCED asks the input method to show the keyboard for the search field even though
        // it was not opened by a direct touch on the field.
        imm.showSoftInput(searchEt, InputMethodManager.SHOW_FORCED)
    }

    /**
     * Phone-only wiring: title, bottom bar, adapter callbacks, the header buttons, search entry
     * and navigation restore when the child back stack empties.
     */
    private fun setupPhoneListeners() {
        refreshPhoneTitle()
        setupBottomBar()
        adapter.setSelectionListener(object : CloudFileAdapter.SelectionListener {
            // Each selection change hides the keyboard, stores the selection and publishes it.
            // Both searchResultLiveData observers, here and in setupBottomBar, react to the
            // published value.
            override fun onSelectionChanged(selections: List<CloudFileModel>) {
                hideSoftKeyboard()
                selectedFiles = selections
                viewModel.searchResultLiveData.setValue(selections)
            }
            // Click handling is tried in order. A folder is opened. A file with a preview baseUrl
            // is previewed. A file with a preview url holding vid and token is played after a
            // token login. Anything else falls back to the preview screen.
            override fun onFileClick(file: CloudFileModel) {
                when {
                    // Entering a folder clears the shown list before the request, so old items
                    // never mix with the new folder's page 1. The folder is pushed before loading
                    // so the title can read it.
                    file.isDirectory == 1 -> {
                        currentFolderId = file.finderId
                        fileList.clear()
                        adapter.setFileList(fileList)
                        pageNumber = 1
                        requireView().findViewById<SmartRefreshLayout>(R.id.app_fragment_cloud_refreshLayout).setEnableLoadMore(true)
                        folderStack.push(file)
                        viewModel.loadFileList(currentFolderId, pageNumber, sortType, sortOrder, "")
                        refreshPhoneTitle()
                        return
                    }
                    !TextUtils.isEmpty(file.preview.baseUrl) -> {
                        openPreview(file)
                        return
                    }
                    !TextUtils.isEmpty(file.preview.url) -> {
                        // The url's query parameters are read directly. For a query
                        // "vid=123&token=abc", videoId is "123", playToken is "abc" and accessKey
                        // is null. A missing vid or token falls back to the preview screen.
                        val uri = Uri.parse(file.preview.url)
                        val videoId = uri.getQueryParameter("vid")
                        val playToken = uri.getQueryParameter("token")
                        val accessKey = uri.getQueryParameter("access_key")
                        if (TextUtils.isEmpty(videoId) || TextUtils.isEmpty(playToken)) {
                            openPreview(file)
                            return
                        }
                        val config = VideoPlayerConfig().apply {
                            enableToggleScreen = false
                            supportBreakPointPlay = false
                        }
                        // videoId cannot be empty here because of the check above, so the "0"
                        // fallback only satisfies the nullable type.
                        getMainViewModel().loginWithToken(videoId ?: "0", LoginTokenPlayCallback(config, this@BJYCloudFragment, videoId, playToken, accessKey))
                        return
                    }
                    else -> {
                        openPreview(file)
                        return
                    }
                }
            }
        })
        requireView().findViewById<ImageView>(R.id.app_fragment_cloud_more_iv).setOnClickListener {
            showMoreMenuPopupWindow()
        }
        // The upload icon opens the transfer list and hides navigation. The back-stack listener
        // below restores navigation when the list is popped.
        requireView().findViewById<ImageView>(R.id.app_fragment_cloud_upload_iv).setOnClickListener {
            getMainViewModel().showNav.setValue(View.GONE)
            childFragmentManager.beginTransaction()
                    .replace(R.id.app_fragment_transfer_container, transferFragment)
                    .addToBackStack(CloudFileTransferFragment::class.java.name)
                    .commit()
        }
        requireView().findViewById<TextView>(R.id.app_fragment_cloud_file_select_cancel).setOnClickListener {
            adapter.clearSelection()
        }
        requireView().findViewById<TextView>(R.id.app_fragment_cloud_file_select_all).setOnClickListener {
            adapter.selectAll()
        }
        // Repeated taps while already searching are ignored, so startSearchInput and the layout
        // changes run once per search session.
        requireView().findViewById<View>(R.id.app_fragment_cloud_search_bg_view).setOnClickListener {
            if (isSearching) {
                return@setOnClickListener
            }
            startSearchInput()
            requireView().findViewById<View>(R.id.app_fragment_cloud_file_search_top_view).visibility = View.VISIBLE
            getMainViewModel().showNav.setValue(View.GONE)
            requireView().findViewById<TextView>(R.id.app_fragment_cloud_search_cancel_tv).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.app_fragment_cloud_top_container).visibility = View.GONE
            isSearching = true
        }
        requireView().findViewById<TextView>(R.id.app_fragment_cloud_search_cancel_tv).setOnClickListener {
            exitSearch()
        }
        // Navigation is shown again whenever the child back stack empties, whichever screen was
        // popped.
        childFragmentManager.addOnBackStackChangedListener {
            if (childFragmentManager.getBackStackEntryCount() == 0) {
                getMainViewModel().showNav.setValue(View.VISIBLE)
            }
        }
    }

    /**
     * Each bottom-bar button only sets a view-model LiveData. The observers in
     * bindSelectionObservers do the work: rename through loadDoneLiveData, delete through
     * cloneDoneLiveData, and move and copy through their request LiveData.
     */
    private fun setupBottomBar() {
        val viewBinding = getBinding()
        viewBinding.cloudFileRenameImage?.setOnClickListener {
            viewModel.loadDoneLiveData.setValue(Unit)
        }
        viewBinding.cloudFileMoveImage?.setOnClickListener {
            viewModel.moveRequestLiveData.setValue(Unit)
            getMainViewModel().showNav.setValue(View.INVISIBLE)
        }
        viewBinding.cloudFileCopyImage?.setOnClickListener {
            viewModel.copyRequestLiveData.setValue(Unit)
            getMainViewModel().showNav.setValue(View.INVISIBLE)
        }
        viewBinding.cloudFileDeleteImage?.setOnClickListener {
            viewModel.cloneDoneLiveData.setValue(Unit)
        }
        // With several items selected, rename and copy are disabled and their labels dimmed. One
        // item re-enables both with white labels. For example, selecting 2 files disables both,
        // and deselecting one enables them again.
        viewModel.searchResultLiveData.observe(viewLifecycleOwner) { files ->
            val currentBinding = getBinding()
            if (files.isEmpty()) {
                getMainViewModel().showNav.setValue(View.VISIBLE)
                currentBinding.cloudFileItemMenu?.visibility = View.GONE
            } else {
                getMainViewModel().showNav.setValue(View.INVISIBLE)
                currentBinding.cloudFileItemMenu?.visibility = View.VISIBLE
                if (files.size > 1) {
                    currentBinding.cloudFileRenameImage?.isEnabled = false
                    currentBinding.cloudFileRenameText?.setTextColor(Color.parseColor("#66FFFFFF"))
                    currentBinding.cloudFileCopyImage?.isEnabled = false
                    currentBinding.cloudFileCopyText?.setTextColor(Color.parseColor("#66FFFFFF"))
                } else {
                    currentBinding.cloudFileRenameImage?.isEnabled = true
                    currentBinding.cloudFileRenameText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                    currentBinding.cloudFileCopyImage?.isEnabled = true
                    currentBinding.cloudFileCopyText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                }
            }
        }
    }

    /**
     * Pad-only wiring. It draws the initial sort icons, sets the select-all state and hides delete
     * and move until something is selected, then connects the menu buttons and adapter callbacks.
     */
    private fun setupPadMenu() {
        refreshPadTitle()
        updateSortIcons(sortType, sortOrder)
        // Select-all starts highlighted only if a selection exists and covers every loaded item.
        requireView().findViewById<ImageView>(R.id.app_fragment_pad_cloud_select_all_iv).isSelected = selectedFiles.isNotEmpty()
                && selectedFiles.size == fileList.size
        requireView().findViewById<LinearLayout>(R.id.app_fragment_pad_cloud_delete_ll).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.app_fragment_pad_cloud_move_ll).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.app_fragment_pad_cloud_search_result_count_tv).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.app_fragment_pad_cloud_name_order_iv).setOnClickListener {
            onSortByName()
        }
        requireView().findViewById<ImageView>(R.id.app_fragment_pad_cloud_update_time_order_iv).setOnClickListener {
            onSortByTime()
        }
        requireView().findViewById<ImageView>(R.id.app_fragment_pad_cloud_size_order_iv).setOnClickListener {
            onSortBySize()
        }
        // The same name dialog is reused for create and rename. dialogType and listener are reset
        // before every show, so a previous rename setup does not carry over.
        requireView().findViewById<LinearLayout>(R.id.app_fragment_pad_cloud_create_ll).setOnClickListener {
            fileEditDialog.dialogType = CloudNameDialog.DialogType.CREATE
            fileEditDialog.listener = CreateFolderCallback(this)
            if (!fileEditDialog.isAdded) {
                fileEditDialog.show(activity, childFragmentManager)
            }
        }
        requireView().findViewById<LinearLayout>(R.id.app_fragment_pad_cloud_upload_ll).setOnClickListener {
            if (!uploadDialog.isAdded) {
                uploadDialog.show(activity, childFragmentManager)
            }
        }
        // The icon's own selected state decides the action. Highlighted clears the selection, and
        // otherwise everything is selected.
        requireView().findViewById<ImageView>(R.id.app_fragment_pad_cloud_select_all_iv).setOnClickListener {
            if(requireView().findViewById<ImageView>(R.id.app_fragment_pad_cloud_select_all_iv).isSelected) {
                adapter.clearSelection()
            } else {
                adapter.selectAll()
            }
        }
        requireView().findViewById<LinearLayout>(R.id.app_fragment_pad_cloud_delete_ll).setOnClickListener {
            showDeleteConfirmDialog(selectedFiles)
        }
        requireView().findViewById<LinearLayout>(R.id.app_fragment_pad_cloud_transfer_ll).setOnClickListener {
            childFragmentManager.beginTransaction()
                    .replace(R.id.app_fragment_transfer_container, transferFragment)
                    .addToBackStack(CloudFileTransferFragment::class.java.name)
                    .commit()
        }
        // The move dialog gets the selection current at the time of the click, with isCopy false.
        requireView().findViewById<LinearLayout>(R.id.app_fragment_pad_cloud_move_ll).setOnClickListener {
            moveFolderDialog.isCopy = false
            moveFolderDialog.selectedFiles = selectedFiles
            if (!moveFolderDialog.isAdded) {
                moveFolderDialog.show(requireActivity(), childFragmentManager)
            }
        }
        requireView().findViewById<TextView>(R.id.app_fragment_pad_cloud_cancel_search_tv).setOnClickListener {
            exitSearch()
        }
        requireView().findViewById<View>(R.id.app_fragment_cloud_search_bg_view).setOnClickListener {
            enterPadSearch()
        }
        adapter.setSelectionListener(object : CloudFileAdapter.SelectionListener {
            override fun onSelectionChanged(selections: List<CloudFileModel>) {
                hideSoftKeyboard()
                selectedFiles = selections
                viewModel.searchResultLiveData.setValue(selections)
                // Public files are left out of the total. With 5 loaded files of which 2 are
                // public, selecting 3 highlights select-all.
                requireView().findViewById<ImageView>(R.id.app_fragment_pad_cloud_select_all_iv).isSelected = selectedFiles.isNotEmpty()
                        && selectedFiles.size == fileList.filter { !it.isPublicFile }.size
                // Delete and move are shown only while something is selected.
                requireView().findViewById<LinearLayout>(R.id.app_fragment_pad_cloud_delete_ll).visibility = if (selections.isEmpty()) View.GONE else View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.app_fragment_pad_cloud_move_ll).visibility = if (selections.isEmpty()) View.GONE else View.VISIBLE
            }
            // On pads a folder opens the same way as on phones. A file is handed to the main view
            // model's cloudFile instead of being opened here.
            override fun onFileClick(file: CloudFileModel) {
                if (file.isDirectory == 1) {
                    currentFolderId = file.finderId
                    fileList.clear()
                    adapter.setFileList(fileList)
                    pageNumber = 1
                    requireView().findViewById<SmartRefreshLayout>(R.id.app_fragment_cloud_refreshLayout).setEnableLoadMore(true)
                    folderStack.push(file)
                    viewModel.loadFileList(currentFolderId, pageNumber, sortType, sortOrder, "")
                    refreshPadTitle()
                } else {
                    getMainViewModel().cloudFile.setValue(file)
                }
            }
        })
        // The single more-popup is reused for every item. A new listener is bound to the tapped
        // file before each show, and the popup is anchored at that row's more icon.
        adapter.setItemClickListener(object : CloudFileAdapter.ItemClickListener {
            override fun onItemClick(itemMoreView: View, file: CloudFileModel) {
                itemMorePopup.setListener(MoreMenuActionListener(this@BJYCloudFragment, file))
                itemMorePopup.show(itemMoreView.findViewById<ImageView>(R.id.cloud_file_pad_item_more_iv))
            }
        })
    }

    /**
     * Resets the two inactive column icons, sets the active one by order and then stores the type
     * and order. This is the only place the sort state changes after its initial values.
     */
    private fun updateSortIcons(type: OrderColumn, order: OrderType) {
        when (type) {
            OrderColumn.UpdateTime -> {
                requireView().findViewById<ImageView>(R.id.app_fragment_pad_cloud_name_order_iv).setImageResource(R.drawable.ic_cloud_pad_download)
                requireView().findViewById<ImageView>(R.id.app_fragment_pad_cloud_size_order_iv).setImageResource(R.drawable.ic_cloud_pad_download)
                if (order == OrderType.DESC) {
                    requireView().findViewById<ImageView>(R.id.app_fragment_pad_cloud_update_time_order_iv).setImageResource(R.drawable.ic_cloud_pad_upload_selected)
                } else {
                    requireView().findViewById<ImageView>(R.id.app_fragment_pad_cloud_update_time_order_iv).setImageResource(R.drawable.ic_cloud_pad_download_selected)
                }
            }
            OrderColumn.Name -> {
                requireView().findViewById<ImageView>(R.id.app_fragment_pad_cloud_update_time_order_iv).setImageResource(R.drawable.ic_cloud_pad_download)
                requireView().findViewById<ImageView>(R.id.app_fragment_pad_cloud_size_order_iv).setImageResource(R.drawable.ic_cloud_pad_download)
                if (order == OrderType.DESC) {
                    requireView().findViewById<ImageView>(R.id.app_fragment_pad_cloud_name_order_iv).setImageResource(R.drawable.ic_cloud_pad_download_selected)
                } else {
                    requireView().findViewById<ImageView>(R.id.app_fragment_pad_cloud_name_order_iv).setImageResource(R.drawable.ic_cloud_pad_upload_selected)
                }
            }
            OrderColumn.Size -> {
                requireView().findViewById<ImageView>(R.id.app_fragment_pad_cloud_name_order_iv).setImageResource(R.drawable.ic_cloud_pad_download)
                requireView().findViewById<ImageView>(R.id.app_fragment_pad_cloud_update_time_order_iv).setImageResource(R.drawable.ic_cloud_pad_download)
                if (order == OrderType.DESC) {
                    requireView().findViewById<ImageView>(R.id.app_fragment_pad_cloud_size_order_iv).setImageResource(R.drawable.ic_cloud_pad_download_selected)
                } else {
                    requireView().findViewById<ImageView>(R.id.app_fragment_pad_cloud_size_order_iv).setImageResource(R.drawable.ic_cloud_pad_upload_selected)
                }
            }
        }
        sortType = type
        sortOrder = order
    }
    /**
     * A new column starts at DESC, and a second tap toggles the order. Time sorts first to DESC,
     * then Name gives Name DESC, then Name again gives Name ASC. Every sort clears the list and
     * reloads page 1 of the current folder without a keyword.
     */
    private fun onSortByName() {
        if (sortType != OrderColumn.Name) {
            updateSortIcons(OrderColumn.Name, OrderType.DESC)
        } else if (sortOrder == OrderType.ASC) {
            updateSortIcons(OrderColumn.Name, OrderType.DESC)
        } else {
            updateSortIcons(OrderColumn.Name, OrderType.ASC)
        }
        fileList.clear()
        adapter.setFileList(fileList)
        pageNumber = 1
        viewModel.loadFileList(currentFolderId, pageNumber, sortType, sortOrder, "")
    }
    /**
     * Unlike name and size, switching to time starts at ASC. Repeated taps then toggle ASC and
     * DESC.
     */
    private fun onSortByTime() {
        if (sortType != OrderColumn.UpdateTime) {
            updateSortIcons(OrderColumn.UpdateTime, OrderType.ASC)
        } else if (sortOrder == OrderType.ASC) {
            updateSortIcons(OrderColumn.UpdateTime, OrderType.DESC)
        } else {
            updateSortIcons(OrderColumn.UpdateTime, OrderType.ASC)
        }
        fileList.clear()
        adapter.setFileList(fileList)
        pageNumber = 1
        viewModel.loadFileList(currentFolderId, pageNumber, sortType, sortOrder, "")
    }
    /**
     * Switching to size starts at DESC, and repeated taps toggle between DESC and ASC.
     */
    private fun onSortBySize() {
        if (sortType != OrderColumn.Size) {
            updateSortIcons(OrderColumn.Size, OrderType.DESC)
        } else if (sortOrder == OrderType.ASC) {
            updateSortIcons(OrderColumn.Size, OrderType.DESC)
        } else {
            updateSortIcons(OrderColumn.Size, OrderType.ASC)
        }
        fileList.clear()
        adapter.setFileList(fileList)
        pageNumber = 1
        viewModel.loadFileList(currentFolderId, pageNumber, sortType, sortOrder, "")
    }
    /**
     * Enters pad search once per session. It clears the list, hides the top, menu and description
     * areas and widens the search box. The adapter's checkboxHidden flag is set while searching.
     */
    private fun enterPadSearch() {
        if (isSearching) {
            return
        }
        startSearchInput()
        fileList.clear()
        adapter.setFileList(fileList)
        requireView().findViewById<View>(R.id.divider_line).visibility = View.GONE
        val layout = requireView().findViewById<ConstraintLayout>(R.id.app_fragment_pad_cloud_search_container).layoutParams as ConstraintLayout.LayoutParams
        requireView().findViewById<ConstraintLayout>(R.id.app_fragment_pad_cloud_top_container).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.app_fragment_pad_cloud_menu_container).visibility = View.INVISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.app_fragment_pad_cloud_item_description_container).visibility = View.INVISIBLE
        requireView().findViewById<TextView>(R.id.app_fragment_pad_cloud_cancel_search_tv).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.app_fragment_pad_cloud_search_result_count_tv).visibility = View.GONE
        // -1 is MATCH_PARENT, so the search container spans the row. exitSearch sets it back to 0,
        // which is match-constraint.
        layout.width = -1
        requireView().findViewById<ConstraintLayout>(R.id.app_fragment_pad_cloud_search_container).layoutParams = layout
        isSearching = true
        adapter.checkboxHidden = true
    }
    /**
     * Leaves search on either device and restores that device's header. Clearing the text fires
     * the text watcher, which empties the list and publishes an empty result. Only then does the
     * final call reload page 1 of the current folder, so the folder's items replace the empty
     * view.
     */
    private fun exitSearch() {
        isSearching = false
        adapter.checkboxHidden = false
        if (isPad()) {
            val layout = requireView().findViewById<ConstraintLayout>(R.id.app_fragment_pad_cloud_search_container).layoutParams as ConstraintLayout.LayoutParams
            requireView().findViewById<ConstraintLayout>(R.id.app_fragment_pad_cloud_top_container).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.app_fragment_pad_cloud_menu_container).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.app_fragment_pad_cloud_item_description_container).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.app_fragment_pad_cloud_cancel_search_tv).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.app_fragment_pad_cloud_search_result_count_tv).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.app_fragment_pad_cloud_select_all_iv).isSelected = false
            layout.width = 0
            requireView().findViewById<ConstraintLayout>(R.id.app_fragment_pad_cloud_search_container).layoutParams = layout
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.app_fragment_cloud_top_container).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.app_fragment_cloud_search_cancel_tv).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.app_fragment_cloud_file_search_count_tv).visibility = View.GONE
            requireView().findViewById<View>(R.id.app_fragment_cloud_file_search_top_view).visibility = View.GONE
            getMainViewModel().showNav.setValue(View.VISIBLE)
        }
        // The field is disabled before its text is cleared, so it cannot take input again until
        // startSearchInput enables it.
        requireView().findViewById<EditText>(R.id.app_fragment_cloud_search_et).isEnabled = false
        adapter.clearSelection()
        hideSoftKeyboard()
        requireView().findViewById<EditText>(R.id.app_fragment_cloud_search_et).clearFocus()
        requireView().findViewById<EditText>(R.id.app_fragment_cloud_search_et).text.clear()
        pageNumber = 1
        viewModel.loadFileList(currentFolderId, pageNumber, sortType, sortOrder, "")
    }
    /**
     * Returns true when the back press was consumed. The order is: move screen, copy screen,
     * selection, search, the transfer or preview overlay, then one folder level. Move and copy
     * screens first get their own onBackPressed and are popped only if they decline.
     */
    private fun handleBackPressed(): Boolean {
        if (moveFragment != null && moveFragment!!.isVisible) {
            if (!moveFragment!!.onBackPressed()) {
                childFragmentManager.popBackStack()
            }
            return true
        }
        if (copyFragment != null && copyFragment!!.isVisible) {
            if (!copyFragment!!.onBackPressed()) {
                childFragmentManager.popBackStack()
            }
            return true
        }
        if (selectedFiles.isNotEmpty()) {
            adapter.clearSelection()
            return true
        }
        if (isSearching) {
            exitSearch()
            return true
        }

        if (transferFragment.isVisible or previewFragment.isVisible) {
            childFragmentManager.popBackStack()
            return true
        }
        // Leaving a folder pops it and reloads its parent. With stack [A, B], the pop leaves A on
        // top, so A's id is loaded. With [A], the stack empties and root "0" is loaded.
        if (folderStack.isNotEmpty()) {
            folderStack.pop()
            pageNumber = 1
            fileList.clear()
            adapter.setFileList(fileList)
            requireView().findViewById<SmartRefreshLayout>(R.id.app_fragment_cloud_refreshLayout).setEnableLoadMore(true)
            currentFolderId = if (folderStack.empty()) "0" else folderStack.peek().finderId
            if (isPad()) {
                refreshPadTitle()
            } else {
                refreshPhoneTitle()
            }
            viewModel.loadFileList(currentFolderId, pageNumber, sortType, sortOrder, "")
            return true
        }

        return false
    }
    /**
     * Tied to viewLifecycleOwner, so it is removed with the view. When nothing here consumes the
     * press, the callback is turned off, the press is dispatched again to the next handler or the
     * activity default, and the callback is turned back on.
     */
    private fun registerBackPress() {
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!handleBackPressed()) {
                    isEnabled = false
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                    isEnabled = true
                }
            }
        })
    }
    /**
     * Phone create menu anchored under the more icon, 200 dp wide. Each entry dismisses the popup
     * before opening its dialog, and each dialog is shown only if not already added.
     */
    fun showMoreMenuPopupWindow() {
        val view = View.inflate(context, R.layout.cloud_create_popup_window_layout, null)
        val window = PopupWindow(view)
        view.findViewById<LinearLayout>(R.id.app_cloud_popup_window_upload_ll).setOnClickListener {
            window.dismiss()
            if (!uploadDialog.isAdded) {
                uploadDialog.show(activity, childFragmentManager)
            }
        }
        view.findViewById<LinearLayout>(R.id.app_cloud_popup_window_create_ll).setOnClickListener {
            window.dismiss()
            fileEditDialog.dialogType = CloudNameDialog.DialogType.CREATE
            fileEditDialog.listener = CreateFolderCallback(this)
            if (!fileEditDialog.isAdded) {
                fileEditDialog.show(activity, childFragmentManager)
            }
        }
        window.width = getDp(200)
        window.height = LinearLayout.LayoutParams.WRAP_CONTENT
        window.isFocusable = true
        window.showAsDropDown(requireView().findViewById<ImageView>(R.id.app_fragment_cloud_more_iv))
        window.update()
    }
    /**
     * The file model is set before the transaction, so the preview fragment has it when it is
     * shown. Navigation is hidden while the preview covers the screen.
     */
    private fun openPreview(file: CloudFileModel) {
        previewFragment.setFileModel(file)
        val transaction = childFragmentManager.beginTransaction().replace(R.id.app_fragment_preview_container, previewFragment)
        transaction.addToBackStack(CloudFileTransferFragment::class.java.name)
        transaction.commit()
        getMainViewModel().showNav.setValue(View.GONE)
    }
    /**
     * Shows a top-anchored, full-width dialog with an action button. The previous auto-dismiss
     * timer is dropped first, a new 8-second timer dismisses this dialog, and any dismissal
     * disposes that timer. Tapping the button dismisses the dialog and then runs the listener.
     */
    private fun showActionToastDialog(context: Context, message: String, actionText: String, listener: View.OnClickListener) {
        RxUtils.dispose(toastDisposable)
        val dialog = Dialog(context, R.style.TransparentDialogTheme)
        val view = LayoutInflater.from(context).inflate(R.layout.layout_cloud_toast, null)
        view.findViewById<View>(R.id.cloud_toast_bg_view).setBackgroundColor(Color.parseColor("#FF00C853"))
        view.findViewById<TextView>(R.id.cloud_toast_btn).visibility = View.VISIBLE
        view.findViewById<TextView>(R.id.cloud_toast_btn).text = actionText
        view.findViewById<TextView>(R.id.cloud_toast_btn).setOnClickListener { v ->
            dialog.dismiss()
            listener.onClick(v)
        }
        view.findViewById<TextView>(R.id.cloud_toast_tv).text = message
        dialog.setContentView(view)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window
        window?.setGravity(Gravity.TOP)
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, content height.
        window?.setLayout(-1, -2)
        dialog.setOnDismissListener {
            RxUtils.dispose(toastDisposable)
        }
        dialog.show()
        toastDisposable = Observable.timer(8L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe{ _ ->
                dialog.dismiss()
             }
    }
    /**
     * Bottom confirmation for deleting files. An empty list shows nothing. Confirming calls
     * deleteFiles with the list captured at open time and then dismisses the dialog.
     */
    internal fun showDeleteConfirmDialog(files: List<CloudFileModel>) {
        if (files.isEmpty()) {
            return
        }
        val dialog = Dialog(requireContext(), R.style.DialogTheme)
        val view = View.inflate(context, R.layout.ios_confirm_dialog_bottom, null)

        view.findViewById<TextView>(R.id.ios_confirm_dialog_bottom_cancel_tv).setOnClickListener {
            dialog.dismiss()
        }
        view.findViewById<TextView>(R.id.ios_confirm_dialog_bottom_confirm_tv).let {
            it.text = getString(R.string.cloud_confirm_delete)
            it.setOnClickListener {
                viewModel.deleteFiles(files)
                dialog.dismiss()
            }
        }
        // Several files show the count, and one file shows its name. For example, 3 files produce
        // the plural tip with 3, and one file named "a.pdf" produces the singular tip with
        // "a.pdf".
        view.findViewById<TextView>(R.id.ios_confirm_dialog_bottom_description_tv).text = if (files.size > 1) {
            getString(R.string.cloud_delete_tip2, files.size)
        } else {
            getString(R.string.cloud_delete_tip1, files[0].name)
        }
        dialog.setContentView(view)
        val window = dialog.window
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(-1, -2)
        dialog.show()
    }
    private fun showToast(context: Context, message: String, isSuccess: Boolean) {
        // Made with its text, so the notice carries the message itself as well as in its bar.
        val toast = Toast.makeText(context, message, Toast.LENGTH_SHORT)

        // The custom view replaces the toast's own layout. Its background color depends on
        // isSuccess, and its action button is hidden because this toast has no action.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_cloud_toast, null)
        view.findViewById<View>(R.id.cloud_toast_bg_view).setBackgroundColor(if (isSuccess) Color.parseColor("#FF00C853") else Color.parseColor("#FFFF3B30"))
        view.findViewById<TextView>(R.id.cloud_toast_btn).visibility = View.GONE
        view.findViewById<TextView>(R.id.cloud_toast_tv).text = message

        toast.setGravity(Gravity.TOP, 0, 0)
        toast.duration = Toast.LENGTH_SHORT
        toast.view = view
        toast.show()
    }
    /**
     * At the root, the pad hides the title and back arrow and shows the menu. Inside a folder, the
     * title shows the top folder's name and the arrow appears. The menu is hidden when that folder
     * is public.
     */
    private fun refreshPadTitle() {
        if (folderStack.isEmpty()) {
            requireView().findViewById<TextView>(R.id.app_fragment_cloud_title_tv).visibility = View.GONE
            requireView().findViewById<AppCompatImageView>(R.id.app_fragment_cloud_file_last).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.app_fragment_pad_cloud_menu_container).visibility = View.VISIBLE
            setTitleBarVisibility(View.VISIBLE)
        } else {
            if (folderStack.peek().isPublicFile) {
                requireView().findViewById<ConstraintLayout>(R.id.app_fragment_pad_cloud_menu_container).visibility = View.GONE
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.app_fragment_pad_cloud_menu_container).visibility = View.VISIBLE
            }
            requireView().findViewById<TextView>(R.id.app_fragment_cloud_title_tv).text = folderStack.peek().name
            requireView().findViewById<TextView>(R.id.app_fragment_cloud_title_tv).visibility = View.VISIBLE
            requireView().findViewById<AppCompatImageView>(R.id.app_fragment_cloud_file_last).visibility = View.VISIBLE
            setTitleBarVisibility(View.VISIBLE)
        }
    }
    /**
     * At the root, the phone shows the disk title without a back arrow and uses the no-arrow start
     * margin. Inside a folder, it shows the folder name with the arrow and the wider margin. The
     * layout params are reassigned so the new margin is applied.
     */
    private fun refreshPhoneTitle() {
        val title = requireView().findViewById<TextView>(R.id.app_fragment_cloud_title_tv)
        if (folderStack.isEmpty()) {
            title.text = getString(R.string.my_cloud_disk)
            requireView().findViewById<AppCompatImageView>(R.id.app_fragment_cloud_file_last).visibility = View.GONE
            val marginStart = requireView().resources.getDimensionPixelSize(R.dimen.cloud_file_name_margin_start_no_arrow)
            val layout = title.layoutParams as ConstraintLayout.LayoutParams
            layout.marginStart = marginStart
            title.layoutParams = layout
        } else {
            title.text = folderStack.peek().name
            requireView().findViewById<AppCompatImageView>(R.id.app_fragment_cloud_file_last).visibility = View.VISIBLE
            val marginStart = requireView().resources.getDimensionPixelSize(R.dimen.cloud_file_name_margin_start_have_arrow)
            val layout = title.layoutParams as ConstraintLayout.LayoutParams
            layout.marginStart = marginStart
            title.layoutParams = layout
        }
    }
    /**
     * Throws a NullPointerException if called before init binds the view or after onDestroy clears
     * it.
     */
    private fun getBinding(): CloudFragmentBinding {
        return binding!!
    }
}
