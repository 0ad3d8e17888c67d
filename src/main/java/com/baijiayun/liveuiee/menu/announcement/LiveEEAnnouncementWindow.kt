/*
 * Shows the room's announcement in a padded text view and, once the presenter allows editing, lets
 * the user swap it for an editor with cancel and send buttons. The presenter can arrive before or
 * after the view is built: onCreateView subscribes when a presenter is already set, and
 * setPresenter subscribes when the view already exists. The presenter pushes text through
 * showAnnouncement and permission through showEditable, and showEditor derives every button's
 * visibility from the editable flag. Closing hands the window to a RouterListener host or destroys
 * it, and onDestroy unsubscribes.
 */
package com.baijiayun.liveuiee.menu.announcement

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.bjyutils.toast.ToastCompat
import com.baijiayun.liveuibase.announcement.AnnouncementContract
import com.baijiayun.liveuibase.base.BaseWindow
import com.baijiayun.liveuibase.base.RouterListener
import com.baijiayun.liveuiee.R
import com.baijiayun.liveuiee.databinding.BjyEeDialogAnnouncementBinding

/**
 * The EE room's announcement window: the room's announcement and, for teachers and assistants,
 * an editor that sends a new one.
 */
class LiveEEAnnouncementWindow(context: Context, private val fragmentManager: FragmentManager) :
    BaseWindow(context), AnnouncementContract.View {

    private var presenter: AnnouncementContract.Presenter? = null
    private var binding: BjyEeDialogAnnouncementBinding? = null
    private lateinit var contentTv: TextView
    private lateinit var editText: EditText
    /**
     * Starts false, so the edit button stays hidden until the presenter calls showEditable(true).
     */
    private var editable = false

    override fun onCreateView(context: Context): View {
        val binding = BjyEeDialogAnnouncementBinding.inflate(LayoutInflater.from(context))
        this.binding = binding
        binding.tvAnnouncementTitle.text = context.getString(R.string.bjy_ee_announcement_title)
        contentTv = TextView(context)
        val padding = 12.getDp()
        contentTv.setPadding(padding, padding, padding, padding)
        contentTv.text = context.getString(R.string.bjy_ee_announcement_empty)
        binding.flAnnouncement.addView(contentTv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        editText = EditText(context)
        editText.id = View.generateViewId()
        editText.hint = context.getString(R.string.bjy_ee_announcement_hint)
        binding.tvAnnouncementEditLayout.addView(editText, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.tvAnnouncementEditButton.text = context.getString(R.string.bjy_ee_announcement_edit)
        binding.tvAnnouncementEditCancel.text = context.getString(R.string.bjy_ee_announcement_cancel)
        binding.tvAnnouncementEditSend.text = context.getString(R.string.bjy_ee_announcement_send)
        binding.announcementExit.setOnClickListener { close() }
        binding.tvAnnouncementEditButton.setOnClickListener { showEditor(true) }
        binding.tvAnnouncementEditCancel.setOnClickListener { showEditor(false) }
        binding.tvAnnouncementEditSend.setOnClickListener {
            // The typed text is trimmed before sending. A non-null result is an error message: it
            // is shown as a toast and the editor stays open so the text is kept. A null result
            // closes the editor.
            val error = presenter?.sendAnnouncement(editText.text.toString().trim(), "")
            if (error != null) {
                ToastCompat.showToast(context, error)
            } else {
                showEditor(false)
            }
        }
        // Start in display mode, which also applies any editable flag that arrived before the view
        // existed.
        showEditor(false)
        windowView = binding.root
        // Covers a presenter set before the view was built; a later setPresenter subscribes by
        // itself.
        presenter?.subscribe()
        return binding.root
    }

    override fun setPresenter(presenter: AnnouncementContract.Presenter) {
        this.presenter = presenter
        // With no binding the view is not built yet, and onCreateView will subscribe instead, so
        // the subscription is not made twice.
        if (binding != null) presenter.subscribe()
    }

    override fun showAnnouncement(content: String?, link: String?) {
        // contentTv and editText are lateinit and only set in onCreateView, so updates that arrive
        // earlier are dropped rather than throwing.
        if (binding == null) return
        // Only non-empty parts are kept and joined by a newline. For example, content "Class
        // starts at nine" with an empty link gives just that sentence, and two null or empty parts
        // give an empty text.
        val text = listOfNotNull(content?.takeIf { it.isNotEmpty() }, link?.takeIf { it.isNotEmpty() }).joinToString("\n")
        contentTv.text = if (TextUtils.isEmpty(text)) context.getString(R.string.bjy_ee_announcement_empty) else text
        // Pre-fills the editor only with real content, so an empty announcement does not wipe out
        // what the user has typed.
        if (!TextUtils.isEmpty(content)) editText.setText(content)
    }

    override fun showEditable(editable: Boolean) {
        this.editable = editable
        // A change in permission always drops back to display mode, which closes an open editor.
        if (binding != null) showEditor(false)
    }

    private fun showEditor(show: Boolean) {
        val binding = binding ?: return
        // Editing needs both the request and permission, so showEditor(true) without permission
        // stays in display mode.
        val editing = show && editable
        // Three states result: without permission only the content shows; with permission but not
        // editing, the content and the edit button show; while editing, the editor, cancel and
        // send show and the content is hidden.
        binding.tvAnnouncementEditButton.visibility = if (editable && !editing) View.VISIBLE else View.GONE
        binding.tvAnnouncementEditLayout.visibility = if (editing) View.VISIBLE else View.GONE
        binding.tvAnnouncementEditCancel.visibility = if (editing) View.VISIBLE else View.GONE
        binding.tvAnnouncementEditSend.visibility = if (editing) View.VISIBLE else View.GONE
        binding.flAnnouncement.visibility = if (editing) View.GONE else View.VISIBLE
    }

    private fun close() {
        // A host that is a RouterListener takes care of removing the window; otherwise the window
        // tears itself down.
        if (context is RouterListener) {
            (context as RouterListener).destroyWindow(this)
        } else {
            onDestroy()
        }
    }

    override fun onDestroy() {
        // Stop presenter updates before the base class tears down the view.
        presenter?.unSubscribe()
        super.onDestroy()
    }
}
