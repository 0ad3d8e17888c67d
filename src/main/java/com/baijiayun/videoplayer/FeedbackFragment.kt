/*
 * Builds the feedback form and sends it. The text watcher keeps the counter and the submit button
 * up to date. The picture picker stores its one result through showPicture. updateSubmit enables
 * the button only while no request runs and there is text or a picture. submit sends the text,
 * contact and picture; on a reply with a response it shows a toast, clears the form with onExit
 * and pops the parent's child back stack. A failure clears the request and enables the button
 * again.
 */
package com.baijiayun.videoplayer

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.baijiahulian.common.cropperv2.BJCommonImageCropHelper
import com.baijiahulian.common.cropperv2.ThemeConfig
import com.baijiahulian.common.cropperv2.model.PhotoInfo
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.ixtavan.live.R
import io.reactivex.disposables.Disposable
import java.io.File

/**
 * The feedback page of the settings: what happened (up to 300 characters), a way to reach the
 * user, and one picture, sent with PlayerApiClient.feedback. Submit needs the text or the
 * picture; once the server takes it the page closes.
 */
class FeedbackFragment : Fragment() {

    /**
     * The chosen picture; null or empty means none. As a field it outlives the view and is shown
     * again when the view is rebuilt.
     */
    private var photoPath: String? = null
    /**
     * The running request; while it is set the submit button stays disabled, so a second tap
     * cannot send twice.
     */
    private var submitting: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.setting_feedback_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.toolbar_title_tv).text = getString(R.string.user_feedback)
        view.findViewById<AppCompatImageView>(R.id.toolbar_back_iv).setOnClickListener {
            requireActivity().onBackPressed()
        }
        val content = view.findViewById<EditText>(R.id.feedback_content_et)
        // Caps input at MAX_LENGTH, so the counter never goes past 300/300 and turns to the
        // warning colour at the cap.
        content.filters = arrayOf(InputFilter.LengthFilter(MAX_LENGTH))
        content.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                val counter = view.findViewById<TextView>(R.id.feedback_content_count_tv)
                // Counts raw characters, spaces included, while the submit check uses trimmed
                // text.
                counter.text = getString(R.string.feedback_content_count, s.length, MAX_LENGTH)
                counter.setTextColor(ContextCompat.getColor(view.context,
                        if (s.length >= MAX_LENGTH) R.color.account_warning else R.color.account_hint_text))
                updateSubmit()
            }
        })
        view.findViewById<View>(R.id.feedback_add_picture_tv).setOnClickListener { pickPicture() }
        view.findViewById<View>(R.id.feedback_delete_picture_tv).setOnClickListener { showPicture(null) }
        view.findViewById<TextView>(R.id.toolbar_complete_tv).apply {
            visibility = View.VISIBLE
            setText(R.string.feedback_submit)
            setOnClickListener { submit() }
        }
        // Puts back a picture chosen before the view was rebuilt.
        showPicture(photoPath)
    }

    private fun pickPicture() {
        val theme = ThemeConfig.Builder().setMainElementsColor(ContextCompat.getColor(requireContext(), R.color.account_accent)).build()
        BJCommonImageCropHelper.openImageSingleAblum(requireActivity(), BJCommonImageCropHelper.PhotoCropType.Free, theme,
                object : BJCommonImageCropHelper.OnHandlerResultCallback {
                    override fun onHandlerSuccess(resultList: List<PhotoInfo>) {
                        // Only a single result is used, and it is dropped if the fragment has no
                        // view by then.
                        if (resultList.size == 1 && view != null) {
                            showPicture(resultList[0].photoPath)
                        }
                    }

                    override fun onHandlerFailure(errorMsg: String?) {
                        // Skips the toast when the fragment is no longer attached.
                        context?.let { Toast.makeText(it, errorMsg, Toast.LENGTH_SHORT).show() }
                    }
                })
    }

    private fun showPicture(path: String?) {
        photoPath = path
        // photoPath is stored first, so a call made without a view still takes effect when the
        // view appears.
        val root = view ?: return
        val picture = root.findViewById<ImageView>(R.id.feedback_picture_iv)
        val shown = !path.isNullOrEmpty()
        if (shown) {
            // shown is true only for a non-empty path, so path is non-null here.
            picture.setImageURI(Uri.fromFile(File(path!!)))
        }
        picture.visibility = if (shown) View.VISIBLE else View.GONE
        root.findViewById<View>(R.id.feedback_delete_picture_tv).visibility = if (shown) View.VISIBLE else View.GONE
        root.findViewById<View>(R.id.feedback_add_picture_tv).visibility = if (shown) View.GONE else View.VISIBLE
        updateSubmit()
    }

    /**
     * Trimmed, and empty without a view; text of only spaces does not count as content.
     */
    private fun content(): String = view?.findViewById<EditText>(R.id.feedback_content_et)?.text?.toString()?.trim() ?: ""

    private fun updateSubmit() {
        // Example: content "   " with no picture gives false; the same with a picture gives true.
        val enabled = submitting == null && (content().isNotEmpty() || !photoPath.isNullOrEmpty())
        view?.findViewById<TextView>(R.id.toolbar_complete_tv)?.apply {
            isEnabled = enabled
            // A disabled button is drawn at 30% opacity.
            alpha = if (enabled) 1f else 0.3f
        }
    }

    private fun submit() {
        val root = view ?: return
        val contact = root.findViewById<EditText>(R.id.feedback_contact_et).text.toString().trim()
        // An empty list or a one-item list with the picture path.
        val files = photoPath?.takeIf { it.isNotEmpty() }?.let { listOf(it) } ?: emptyList()
        // The success branch acts only when merged.response is non-null.
        submitting = PlayerApiClient.getInstance().feedback(content(), contact, files).subscribe({ merged ->
            if (merged.response != null) {
                submitting = null
                Toast.makeText(requireContext(), R.string.feedback_submitted, Toast.LENGTH_SHORT).show()
                // onExit disposes the finished request and empties the form before the page is
                // popped.
                onExit()
                parentFragment?.childFragmentManager?.popBackStack()
            }
        }, {
            // Clearing the request first lets updateSubmit enable the button again.
            submitting = null
            updateSubmit()
            Toast.makeText(requireContext(), it.message ?: getString(R.string.feedback_failed), Toast.LENGTH_SHORT).show()
        })
        // Runs after subscribe has stored the request, so the button is disabled while it runs.
        updateSubmit()
    }

    /** Leaving the page: the keyboard closes and the form starts empty next time. */
    fun onExit() {
        // Disposing drops any pending result, so neither callback runs after leaving.
        RxUtils.dispose(submitting)
        submitting = null
        val root = view ?: return
        val imm = root.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(root.windowToken, 0)
        // Setting the text fires the watcher, which resets the counter and the submit state.
        root.findViewById<EditText>(R.id.feedback_content_et).setText("")
        root.findViewById<EditText>(R.id.feedback_contact_et).setText("")
        // Clears photoPath and brings back the add-picture button.
        showPicture(null)
    }

    override fun onDestroy() {
        // Stops the request so its callbacks cannot call requireContext on a destroyed fragment.
        RxUtils.dispose(submitting)
        super.onDestroy()
    }

    companion object {
        /**
         * Shared by the input filter and the counter text.
         */
        const val MAX_LENGTH = 300
    }
}
