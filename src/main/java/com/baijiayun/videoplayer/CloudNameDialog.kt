package com.baijiayun.videoplayer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.ixtavan.live.R

/**
 * Asks for the name of a new folder or the new name of a file or folder. Set dialogType, name (the
 * text to start from when renaming) and listener before showing; confirm hands the typed text and
 * the dialog type to the listener.
 */
class CloudNameDialog : BaseCloudDialogFragment() {

    enum class DialogType {
        CREATE, RENAME
    }

    fun interface Callback {
        fun onConfirm(fileName: String, dialogType: DialogType)
    }

    var dialogType = DialogType.CREATE
    var name = ""
    var listener: Callback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_cloud_name, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val nameEdit = view.findViewById<EditText>(R.id.cloud_name_dialog_et)
        view.findViewById<TextView>(R.id.cloud_name_dialog_title_tv).text =
            getString(if (dialogType == DialogType.CREATE) R.string.cloud_file_create_directory else R.string.cloud_file_rename)
        // A new folder starts from an empty name.
        nameEdit.setText(if (dialogType == DialogType.RENAME) name else "")
        nameEdit.setSelection(nameEdit.text.length)
        view.findViewById<View>(R.id.cloud_name_dialog_cancel_tv).setOnClickListener {
            dismissAllowingStateLoss()
        }
        view.findViewById<View>(R.id.cloud_name_dialog_confirm_tv).setOnClickListener {
            listener?.onConfirm(nameEdit.text.toString(), dialogType)
            dismissAllowingStateLoss()
        }
    }
}
