/*
 * Lists the upload transfers given by setData and draws each one's progress and end state. The
 * list is kept by reference and never edited here. Retry and delete go through CloudFileViewModel,
 * and rows change only when a new list comes back through setData.
 */
package com.baijiayun.videoplayer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixtavan.live.R
import com.ixtavan.live.data.model.cloud.CloudFileTransferModel

/**
 * The uploads of the transfer list: name, progress and how each ended. A failed upload can be
 * started again; any row can be taken off the list.
 */
class CloudFileTransferAdapter(
    private val context: Context,
    private val viewModel: CloudFileViewModel
) : RecyclerView.Adapter<CloudFileTransferAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = view.findViewById(R.id.cloud_transfer_item_name_tv)
        val progressView: ProgressBar = view.findViewById(R.id.cloud_transfer_item_progress)
        val statusView: TextView = view.findViewById(R.id.cloud_transfer_item_status_tv)
        val retryView: View = view.findViewById(R.id.cloud_transfer_item_retry_tv)
        val deleteView: View = view.findViewById(R.id.cloud_transfer_item_delete_tv)
    }

    /**
     * Replaced whole by setData; the adapter only reads it.
     */
    private var items: List<CloudFileTransferModel> = emptyList()

    fun setData(list: List<CloudFileTransferModel>) {
        items = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(context).inflate(R.layout.cloud_file_transfer_item, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val transfer = items[position]
        holder.nameView.text = transfer.fileName
        // Whole percent by integer division, e.g. 250 of 1000 bytes gives 25. A total of 0 or less
        // gives 0 instead of dividing by zero.
        val percent = if (transfer.fileTotal > 0) (transfer.fileProgress * 100 / transfer.fileTotal).toInt() else 0
        // A finished upload shows a full bar whatever its byte counts say.
        holder.progressView.progress = if (transfer.success) 100 else percent
        // Success is tested first, so a transfer marked both success and fail reads as a success.
        holder.statusView.text = when {
            transfer.success -> context.getString(R.string.cloud_file_upload_success)
            transfer.fail -> context.getString(R.string.cloud_file_upload_fail)
            else -> context.getString(R.string.cloud_file_upload_progress, percent)
        }
        holder.retryView.visibility = if (transfer.fail) View.VISIBLE else View.GONE
        holder.retryView.setOnClickListener {
            // Clears the failure and the progress of the same object before handing it back, so
            // the redraw hides retry and starts the bar at 0.
            transfer.fail = false
            transfer.fileProgress = 0
            viewModel.addTransfer(transfer)
            notifyDataSetChanged()
        }
        holder.deleteView.setOnClickListener {
            // The row is not removed here; it goes when the view model's new list reaches setData.
            viewModel.removeTransfer(transfer)
        }
    }

    override fun getItemCount() = items.size
}
