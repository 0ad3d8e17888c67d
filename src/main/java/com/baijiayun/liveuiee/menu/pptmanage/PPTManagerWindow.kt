/*
 * Lists the documents held by the live room's document view model and rebuilds the list whenever
 * that model reports a change, on the main thread. The upload button opens the system picker for
 * any openable file, using StaticDoc's value as the request code. The picked file comes back to
 * onUpload, which chooses an upload call by file kind and reports progress, failure or success in
 * one status line. If routerViewModel or its room is missing, the list stays empty and uploads are
 * ignored.
 */
package com.baijiayun.liveuiee.menu.pptmanage

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.baijiahulian.common.networkv2.BJProgressCallback
import com.baijiahulian.common.networkv2.BJResponse
import com.baijiahulian.common.networkv2.HttpException
import com.baijiayun.livecore.models.LPUploadDocModel
import com.baijiayun.livecore.utils.LPJsonUtils
import com.baijiayun.liveuibase.base.BaseUIConstant
import com.baijiayun.liveuibase.base.BaseWindow
import com.baijiayun.liveuiee.R
import com.baijiayun.network.model.LPShortResult
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File

/**
 * The teacher's courseware of the room: the documents it holds (a tap shows one to all, a
 * document can be taken out), and the upload of a new one (a file the system's picker gives back
 * to the room activity, which hands it to onUpload). Closing asks the room to hide the window
 * (actionShowPPTManager false).
 */
class PPTManagerWindow(context: Context, private val fragmentManager: FragmentManager) : BaseWindow(context) {

    /**
     * Set in onCreateView; showDocuments and onUpload write to these and would throw if called
     * before the view is built.
     */
    private lateinit var listContainer: LinearLayout
    private lateinit var statusTv: TextView

    override fun onCreateView(context: Context): View {
        val view = LayoutInflater.from(context).inflate(R.layout.bjy_ee_window_ppt_manager, null)
        listContainer = view.findViewById(R.id.bjy_ee_ppt_manager_list)
        statusTv = view.findViewById(R.id.bjy_ee_ppt_manager_status)
        view.findViewById<View>(R.id.bjy_ee_ppt_manager_close).setOnClickListener {
            // Closing only asks the room to hide the window; the window does not destroy itself
            // here.
            routerViewModel?.actionShowPPTManager?.value = false
        }
        view.findViewById<View>(R.id.bjy_ee_ppt_manager_upload).setOnClickListener {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            // Any MIME type may be picked. CATEGORY_OPENABLE limits the picker to content that can
            // be opened as a stream.
            intent.type = "*/*"
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            (context as? Activity)?.startActivityForResult(intent, BaseUIConstant.UploadType.StaticDoc.value)
        }
        // Views are touched when the list is rebuilt, so change events are moved to the main
        // thread. The subscription is kept in compositeDisposable with the window's other
        // subscriptions.
        routerViewModel?.liveRoom?.docListVM?.let { docListVM ->
            compositeDisposable.add(docListVM.observableOfDocListChanged.observeOn(AndroidSchedulers.mainThread())
                .subscribe { showDocuments() })
        }
        showDocuments()
        return view
    }

    private fun showDocuments() {
        val docListVM = routerViewModel?.liveRoom?.docListVM ?: return
        // Every change rebuilds the whole list from scratch rather than patching rows.
        listContainer.removeAllViews()
        val shown = HashSet<String>()
        for (doc in docListVM.docList) {
            // When a docId repeats, only its first occurrence gets a row.
            if (!shown.add(doc.docId)) continue
            val item = LayoutInflater.from(context).inflate(R.layout.bjy_ee_item_ppt_manager, listContainer, false)
            // The document with docId "0" is treated as the whiteboard: it gets a fixed label and
            // no delete button.
            val isWhiteboard = doc.docId == "0"
            item.findViewById<TextView>(R.id.bjy_ee_ppt_manager_item_name).text =
                if (isWhiteboard) context.getString(R.string.bjy_ee_ppt_manager_whiteboard) else doc.name
            item.findViewById<View>(R.id.bjy_ee_ppt_manager_item_name).setOnClickListener {
                // A tap on the name shows page 0 of that document.
                docListVM.changePage(doc.docId, 0)
            }
            val delete = item.findViewById<View>(R.id.bjy_ee_ppt_manager_item_delete)
            delete.visibility = if (isWhiteboard) View.GONE else View.VISIBLE
            // The row is not removed here; the list is redrawn when the model reports the change.
            delete.setOnClickListener { docListVM.deleteDocument(doc.docId) }
            listContainer.addView(item)
        }
    }

    /**
     * Uploads the files picked (by their kind: documents animated or not, pictures); each one the
     * server keeps joins the room's documents.
     */
    fun onUpload(uploadFile: Map<BaseUIConstant.UploadType, String?>) {
        val docListVM = routerViewModel?.liveRoom?.docListVM ?: return
        // Each picked file starts its own upload. All uploads share one status line, so the last
        // message to arrive is the one shown.
        for ((type, path) in uploadFile) {
            // Kinds the picker left empty are skipped.
            if (path == null) continue
            val name = File(path).name
            statusTv.text = context.getString(R.string.bjy_ee_ppt_manager_uploading, name, 0)
            val callback = object : BJProgressCallback() {
                override fun onProgress(readSize: Long, totalSize: Long) {
                    // The code multiplies before dividing so that integer division does not round
                    // small fractions down to 0. For example, 512 of 2048 bytes gives 25. When the
                    // total is unknown (0 or less), the status shows 0.
                    val percent = if (totalSize > 0) (readSize * 100 / totalSize).toInt() else 0
                    // View.post moves the text update onto the UI thread, whichever thread reports
                    // the progress.
                    statusTv.post { statusTv.text = context.getString(R.string.bjy_ee_ppt_manager_uploading, name, percent) }
                }

                override fun onFailure(exception: HttpException) {
                    statusTv.post { statusTv.text = context.getString(R.string.bjy_ee_ppt_manager_upload_failed, name, exception.message) }
                }

                override fun onResponse(response: BJResponse) {
                    // A body that cannot be parsed counts as a failure (result is null).
                    val result = try {
                        LPJsonUtils.parseString(response.responseString, LPShortResult::class.java)
                    } catch (e: Exception) {
                        null
                    }
                    val data = result?.data
                    statusTv.post {
                        // Failure covers a parse error, a non-zero code, or data that is not a
                        // JSON object. The server's message is shown when there is one.
                        if (result == null || result.errNo != 0 || data !is JsonObject) {
                            statusTv.text = context.getString(R.string.bjy_ee_ppt_manager_upload_failed, name, result?.message ?: "")
                        } else {
                            // The data object is read as an LPUploadDocModel and added to the
                            // room's documents, which triggers the list-changed event and a
                            // redraw.
                            docListVM.addDocument(LPJsonUtils.parseJsonObject(data, LPUploadDocModel::class.java))
                            statusTv.text = context.getString(R.string.bjy_ee_ppt_manager_uploaded, name)
                        }
                    }
                }
            }
            // Animated kinds upload as animated documents. Static kinds upload as an image or a
            // static document, depending on the extension. HomeWork always uploads as an image.
            when (type) {
                BaseUIConstant.UploadType.AnimDoc, BaseUIConstant.UploadType.AnimCloudFile ->
                    docListVM.uploadPPTWithProgress(path, true, this, callback)
                BaseUIConstant.UploadType.StaticDoc, BaseUIConstant.UploadType.StaticCloudFile ->
                    if (isPicture(path)) docListVM.uploadImageWithProgress(path, this, callback)
                    else docListVM.uploadPPTWithProgress(path, false, this, callback)
                BaseUIConstant.UploadType.HomeWork -> docListVM.uploadImageWithProgress(path, this, callback)
            }
        }
    }

    private fun isPicture(path: String): Boolean {
        // The extension is compared in lowercase. For example, "notes.PNG" gives "png" and counts
        // as a picture, while a name with no dot gives "" and does not.
        val ext = path.substringAfterLast('.', "").lowercase()
        return ext in setOf("jpg", "jpeg", "png", "bmp", "gif", "webp")
    }
}
