/*
 * A Fragment that lets the user pick a destination directory for copying or moving the entries in
 * the shared view model's searchResultLiveData. A stack of directories drives the screen: each
 * directory-list emission resets it to a root with finderId "0", folder taps push onto it, and
 * back pops from it. The top entry is the target, its children fill the list, and the breadcrumb
 * row is rebuilt from the whole stack. The view model belongs to the parent fragment. Results of
 * create, copy and move come back through its LiveData, and operationDoneLiveData closes the
 * screen by popping the parent's child back stack.
 */
package com.baijiayun.videoplayer

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtavan.live.R
import com.ixtavan.live.data.model.cloud.CloudDirectoryModel
import java.util.Stack
import androidx.core.content.ContextCompat

class CloudFileMoveCopyFragment : Fragment() {

    /**
     * Scoped to the parent fragment, so this screen shares its state with the parent.
     * requireParentFragment throws if the fragment is not nested.
     */
    private val viewModel by viewModels<CloudFileViewModel>(ownerProducer = { requireParentFragment() })
    /**
     * The bottom entry is the root built in the list observer and the top entry is the current
     * target. The stack is empty after dismiss, or after back is pressed at the root.
     */
    private val directoryStack = Stack<CloudDirectoryModel>()
    private var directories: List<CloudDirectoryModel> = emptyList()
    /**
     * Holds the name typed in the create dialog until createDirectoryResult arrives, because only
     * finderId is read from that result.
     */
    private var currentName = ""
    /**
     * Lazy, because requireContext only works once the fragment is attached.
     */
    private val adapter: DirectoryAdapter by lazy { DirectoryAdapter(requireContext()) }
    private var isCopy = false
    /**
     * One dialog is reused for every create click, and its listener is replaced on each show.
     */
    private val createDialog: CloudNameDialog by lazy { CloudNameDialog() }

    companion object {
        const val IS_COPY_KEY = "is_copy"

        /**
         * initView reads the flag back. If the argument is missing, the screen falls back to move.
         */
        fun newInstance(isCopy: Boolean): CloudFileMoveCopyFragment {
            val args = Bundle()
            args.putBoolean(IS_COPY_KEY, isCopy)
            val fragment = CloudFileMoveCopyFragment()
            fragment.arguments = args
            return fragment
        }
    }

    // Cuts the name after 10 width units; CJK characters count as two units
    private fun truncateName(name: String): String {
        var result = ""
        var count = 0

        for (char in name) {
            val isChinese = char in '\u4E00' until '\u9FA5'
            count += if (isChinese) 2 else 1

            // For example, "abcdefghijk" reaches 11 at 'k' and yields "abcdefghij...". Five CJK
            // characters total exactly 10 and are kept whole without "...".
            if (count > 10) {
                result += "..."
                break
            } else {
                result += char
            }
        }

        return result
    }


    /**
     * Shows the empty placeholder only when the list has no entries, then hands the list to the
     * adapter.
     */
    private fun showDirectories(list: List<CloudDirectoryModel>) {
        directories = list
        if (directories.isEmpty()) {
            requireView().findViewById<RelativeLayout>(R.id.cloud_no_file_rl).visibility = View.VISIBLE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.cloud_no_file_rl).visibility = View.GONE
        }
        adapter.updateItems(directories)
    }

    /**
     * Precondition: the stack must be non-empty, since peek throws otherwise. The current
     * directory is drawn in blue, and at the root it is the only crumb.
     */
    private fun updateBreadcrumb() {
        val linearLayout =
            requireView().findViewById<LinearLayout>(R.id.cloud_move_copy_folder_text_container)
        linearLayout.removeAllViews()
        val currentDirectoryName = truncateName(directoryStack.peek().name)

        val currentDirectoryTextView = TextView(requireContext()).apply {
            maxLines = 1
            textSize = 14f
            setTextColor(ContextCompat.getColor(requireContext(), R.color.bjy_live_product_blue))
            text = currentDirectoryName
        }
        linearLayout.addView(currentDirectoryTextView)

        if (directoryStack.size <= 1) {
            return
        }

        // measuredWidth is only valid after a layout pass, so ancestor crumbs are added in a later
        // message on the view's queue.
        linearLayout.post { addBreadcrumbs(currentDirectoryTextView, currentDirectoryName) }
    }

    // Prepends the parent directories to the path while they fit into the container width
    private fun addBreadcrumbs(currentDirectoryTextView: TextView, currentDirectoryName: String) {
        val linearLayout =
            requireView().findViewById<LinearLayout>(R.id.cloud_move_copy_folder_text_container)
        // The width available for crumbs excludes the container's horizontal padding.
        val availableWidth =
            linearLayout.measuredWidth - linearLayout.paddingStart - linearLayout.paddingEnd
        var currentTotalWidth =
            currentDirectoryTextView.paint.measureText(currentDirectoryName)
        val etcTextView = TextView(context).apply { textSize = 14f }

        // The loop walks from the parent of the top entry down to the root. Each name goes in at
        // index 0 with its "/" at index 1, so for [root, A, B] the row becomes "A / B" and then
        // "root / A / B".
        for (i in directoryStack.size - 2 downTo 0) {
            val divideView = TextView(context).apply {
                textSize = 14f
                setTextColor(Color.parseColor("#99000000"))
                text = "/"
            }

            val textView = TextView(context).apply {
                textSize = 14f
                setTextColor(Color.parseColor("#99000000"))
                text = truncateName(directoryStack[i].name)
            }

            // Widths are measured with the divider's paint, which uses the same 14f text size as
            // the name views.
            currentTotalWidth +=
                divideView.paint.measureText("/") +
                        divideView.paint.measureText(truncateName(directoryStack[i].name))

            // When a name would overflow, "..." is tried in its place. If even that overflows, the
            // loop stops and the remaining ancestors are left out.
            if (currentTotalWidth > availableWidth) {
                textView.text = "..."
                currentTotalWidth -=
                    divideView.paint.measureText("/") +
                            divideView.paint.measureText(truncateName(directoryStack[i].name))
                currentTotalWidth +=
                    divideView.paint.measureText("/") + divideView.paint.measureText("...")
                if (currentTotalWidth > availableWidth) {
                    break
                } else {
                    linearLayout.addView(textView, 0)
                    linearLayout.addView(divideView, 1)
                }
            } else {
                linearLayout.addView(textView, 0)
                linearLayout.addView(divideView, 1)
            }
        }
    }

    /**
     * Clearing the done value before popping keeps a stale result from reaching the next observer
     * of this shared LiveData.
     */
    private fun dismiss() {
        viewModel.operationDoneLiveData.value = null
        directoryStack.clear()
        val parentFragment = parentFragment
        if (parentFragment != null) {
            // The pop is immediate, so the screen leaves the parent's child back stack before
            // dismiss returns.
            parentFragment.childFragmentManager.popBackStackImmediate()
        }
    }

    private fun initAction() {

        viewModel.directoryListLiveData.observe(viewLifecycleOwner) { list ->
            val topDir = CloudDirectoryModel().apply {
                name = "我的云盘"
                finderId = "0"
                // Because the root keeps the list as its children, onBackPressed can show the top
                // level again without reloading.
                children = list
            }
            // Each emission replaces the stack with a new root with finderId "0", matching the id
            // passed to loadDirectoryList.
            directoryStack.clear()
            directoryStack.push(topDir)
            updateBreadcrumb()
            showDirectories(list)
        }

        viewModel.createDirectoryResult.observe(viewLifecycleOwner) { result ->
            result ?: return@observe
            val dir = CloudDirectoryModel()
            dir.name = currentName
            dir.finderId = result.finderId
            val newList: MutableList<CloudDirectoryModel> = mutableListOf()
            // A new list is built and assigned to the top directory rather than adding to children
            // in place. The new folder appears under the directory that is current when the result
            // arrives.
            newList.addAll(directoryStack.peek().children)
            newList.add(dir)
            directoryStack.peek().children = newList
            adapter.updateItems(newList)
            // Clearing the result stops a re-created view from appending the same folder a second
            // time.
            viewModel.createDirectoryResult.value = null
        }

        // A done value left by an earlier operation of the tab (a rename, a delete) is not this
        // screen's: cleared first, or the screen would close itself while it opens.
        viewModel.operationDoneLiveData.value = null
        viewModel.operationDoneLiveData.observe(viewLifecycleOwner) { result ->
            result ?: return@observe
            // The isAdded check keeps the pop from running once the fragment is detached.
            if (isAdded) {
                dismiss()
            }
        }
    }

    private fun initView() {
        isCopy = arguments?.getBoolean(IS_COPY_KEY) ?: false
        // The "0" passed here matches the finderId that the list observer gives the synthetic
        // root.
        viewModel.loadDirectoryList("0")
        adapter.setOnDirectoryClickListener(object : DirectoryAdapter.DirectoryClickListener {
            override fun onDirectoryClick(directory: CloudDirectoryModel) {
                // Opening a folder only shows the children it already holds. No request is made
                // here.
                directoryStack.push(directory)
                updateBreadcrumb()
                showDirectories(directory.children)
            }
        })

        val recycler = requireView().findViewById<RecyclerView>(R.id.cloud_copy_and_move_rlv)
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = adapter

        if (isCopy) {
            //拷贝到
            requireView().findViewById<TextView>(R.id.cloud_move_copy_title_tv).text =
                getString(R.string.cloud_file_copy_to)
            requireView().findViewById<Button>(R.id.cloud_move_copy_confirm_btn).text =
                getString(R.string.cloud_file_copy)
        } else {
            //移动到
            requireView().findViewById<TextView>(R.id.cloud_move_copy_title_tv).text =
                getString(R.string.cloud_file_move_to)
            requireView().findViewById<Button>(R.id.cloud_move_copy_confirm_btn).text =
                getString(R.string.cloud_file_move)
        }

        requireView().findViewById<TextView>(R.id.cloud_move_copy_cancel_tv).setOnClickListener {
            onCancelClick(it)
        }
        requireView().findViewById<AppCompatImageView>(R.id.cloud_move_copy_back_iv)
            .setOnClickListener {
                onBackClick(it)
            }
        requireView().findViewById<Button>(R.id.cloud_move_copy_create_btn).setOnClickListener {
            onCreateClick(it)
        }
        requireView().findViewById<Button>(R.id.cloud_move_copy_confirm_btn).setOnClickListener {
            onConfirmClick(it)
        }
    }

    /**
     * Example: [root, A] pops to [root], shows the root's children and returns true. [root] pops
     * to empty and returns false, and onBackClick then dismisses the screen.
     */
    fun onBackPressed(): Boolean {
        if (directoryStack.isNotEmpty()) {
            directoryStack.pop()
        }
        return if (directoryStack.isNotEmpty()) {
            updateBreadcrumb()
            showDirectories(directoryStack.peek().children)
            true
        } else {
            false
        }
    }

    private fun onCancelClick(v: View) {
        dismiss()
    }

    private fun onBackClick(v: View) {
        if (onBackPressed().not()) {
            dismiss()
        }
    }

    private fun onCreateClick(v: View) {
        // Creating a folder needs a target directory, which exists only once the list has loaded.
        if (directoryStack.isEmpty()) return
        createDialog.dialogType = CloudNameDialog.DialogType.CREATE
        createDialog.listener = object : CloudNameDialog.Callback {
            override fun onConfirm(
                fileName: String,
                dialogType: CloudNameDialog.DialogType
            ) {
                currentName = fileName
                // The parent is whatever directory is on top when the dialog is confirmed, not
                // when it was opened.
                viewModel.createDirectory(fileName, directoryStack.peek().finderId)
            }
        }
        createDialog.show(activity, childFragmentManager)
    }

    private fun onConfirmClick(v: View) {
        if (directoryStack.isEmpty()) return
        // Precondition: searchResultLiveData must hold a non-null list. In copy mode the list must
        // also be non-empty, because only element 0 is copied.
        if (isCopy) {
            //复制,一次只能复制一个文件
            val file = viewModel.searchResultLiveData.value!![0]
            viewModel.copyFile(file.finderId, directoryStack.peek().finderId)
        } else {
            //移动
            val files = viewModel.searchResultLiveData.value!!
            // Every entry in the list moves into the current top directory, which is "0" at the
            // root.
            viewModel.moveFiles(files, directoryStack.peek().finderId)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView =
            inflater.inflate(R.layout.fragment_layout_cloud_file_move_and_copy, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initAction()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
