/*
 * Shows a titleless dialog offering two upload modes and a link to an external PDF. Picking a mode
 * writes TYPE_NORMAL or TYPE_ANIM into pageNumber of a CloudFileViewModel owned by the parent
 * fragment, so the choice outlives this dialog, and then dismisses it. Listeners are wired in
 * onViewCreated because the synthetic view properties need the inflated layout.
 */
package com.baijiayun.videoplayer

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.ixtavan.live.R
import kotlinx.android.synthetic.main.cloud_file_upload_dialog_fragment.*

class CloudFileUploadDialog : BaseCloudDialogFragment() {

    companion object Factory {
        const val TYPE_ANIM = 0

        const val TYPE_NORMAL = 1
        fun newInstance() = CloudFileUploadDialog().apply {
            arguments = Bundle()
        }
    }

    // Shared with the parent fragment
    private val viewModel: CloudFileViewModel by viewModels({ requireParentFragment() })

    fun initView() {
        cloud_file_upload_dismiss_iv.setOnClickListener { dismissAllowingStateLoss() }
        cloud_file_upload_normal.setOnClickListener {
            viewModel.pageNumber.value = TYPE_NORMAL
            // Dismisses even if the host state was already saved, where plain dismiss() would
            // throw.
            dismissAllowingStateLoss()
        }
        cloud_file_upload_anim.setOnClickListener {
            viewModel.pageNumber.value = TYPE_ANIM
            dismissAllowingStateLoss()
        }
        cloud_file_upload_open_tech.setOnClickListener {
            val intent = Intent()
            with(intent) {
                action = Intent.ACTION_VIEW
                data =
                    Uri.parse("https://files.example/tools/8858cea89d3c05d66c8feeefca1ecfab/TransfertoPDFpdf.pdf")
            }
            // The chooser makes the system list the apps that can view the link instead of
            // silently using a default.
            startActivity(Intent.createChooser(intent, "选择浏览器"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before the dialog is built, or the style is not applied.
        setStyle(STYLE_NO_TITLE, R.style.DialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.cloud_file_upload_dialog_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
