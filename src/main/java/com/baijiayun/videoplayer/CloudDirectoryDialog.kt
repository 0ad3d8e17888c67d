/*
 * Shows the fields of one CloudFileModel, read-only, in a dialog with no title bar. Nothing is
 * loaded here: every text is filled once in onViewCreated from model, and the close button is the
 * only action.
 */
package com.baijiayun.videoplayer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixtavan.live.R
import com.ixtavan.live.data.model.cloud.CloudFileModel

/**
 * The details of one file or folder (pad item menu): its name, kind, size and creation time. Set
 * model before showing.
 */
class CloudDirectoryDialog : BaseCloudDialogFragment() {

    /**
     * When this is null, every field of the dialog shows blank.
     */
    var model: CloudFileModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_cloud_file_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val file = model
        view.findViewById<TextView>(R.id.cloud_details_name_tv).text = file?.name
        // A folder is marked by isDirectory == 1 and shows the folder label; any other value shows
        // the file's extension.
        view.findViewById<TextView>(R.id.cloud_details_type_tv).text = when {
            file == null -> ""
            file.isDirectory == 1 -> getString(R.string.cloud_file_type_directory)
            else -> file.ext
        }
        // A size of "-" is shown blank, like a missing model.
        view.findViewById<TextView>(R.id.cloud_details_size_tv).text = if (file == null || file.size == "-") "" else file.size
        view.findViewById<TextView>(R.id.cloud_details_time_tv).text = file?.createTime
        view.findViewById<View>(R.id.cloud_details_close_tv).setOnClickListener {
            // Allows state loss, so a tap after the activity saved its state closes the dialog
            // instead of throwing.
            dismissAllowingStateLoss()
        }
    }
}
