/*
 * Shows a study-room question in a read-only panel and lets the user either answer it or pass it
 * on. A click on tv_tutor_with_text reveals an editable panel and footer. Publishing starts a
 * spinning loading icon, sends the pending text and images through PlayerApiClient.responseAnswer,
 * and hides the window at once. SuccessCallback and ErrorCallback then report the result to the
 * ResultListener on the UI thread, unless onDestroyView has set destroyed. The window is hidden by
 * making its decor view GONE rather than by dismissing it, and showWindow makes it visible again.
 */
package com.baijiayun.videoplayer

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.groupclassui.base.BaseGroupDialogFragment
import com.baijiayun.livecore.models.LPResponseWithProgressMergedModel
import com.baijiayun.livecore.models.LPStudyRoomQuestionModel
import com.baijiayun.network.HttpException
import com.baijiayun.network.model.ProgressModel
import com.ixtavan.live.R
import io.reactivex.disposables.Disposable
import androidx.core.content.ContextCompat

class AnswerDialogFragment : BaseGroupDialogFragment() {
    /**
     * Scoped to the host activity, so a question posted to events reaches any observer of that
     * activity's AnswerViewModel.
     */
    private val viewModel: AnswerViewModel by activityViewModels()
    /**
     * Read-only panel holding the question's content and pictures. It is created on first use in
     * onViewCreated, when the fragment has a context.
     */
    private val uploadedPanel: QuestionImageUploadView by lazy {
        QuestionImageUploadView(context)
    }
    /**
     * Editable panel; its content and images are what onPublishClick submits.
     */
    private val pendingPanel: QuestionImageUploadView by lazy {
        QuestionImageUploadView(context)
    }
    var question: LPStudyRoomQuestionModel? = null
    /**
     * The submission in flight; it is disposed before each new publish and in onDestroyView.
     */
    private var request: Disposable? = null
    var listener: ResultListener? = null
    var tutorSelected: Boolean = false
    var loading: Boolean = false
    /**
     * Set in onDestroyView and cleared in onViewCreated; both callbacks return early while it is
     * true, so they never touch a missing view.
     */
    private var destroyed: Boolean = false
    private var loadingAnimator: ObjectAnimator? = null

    /**
     * Applies the current tutorSelected value to the views and shows the window again. A caller
     * can set tutorSelected first to bring back the answer panel. It needs a created view, because
     * requireView throws otherwise.
     */
    fun showWindow() {
        requireView().findViewById<TextView>(R.id.tv_tutor_with_text).setTextColor(ContextCompat.getColor(
            requireContext(), if(tutorSelected) R.color.base_theme_live_product else R.color.black_middle)
        )
        requireView().findViewById<LinearLayout>(R.id.ll_answer_container).visibility = if (tutorSelected) View.VISIBLE else View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.rl_footer_container).visibility = if (tutorSelected) View.VISIBLE else View.GONE
        dialog?.window?.decorView?.visibility = View.VISIBLE
    }

    /**
     * Clears the selection, collapses the answer panel and footer, and hides the window without
     * dismissing it, so the fragment and its views survive for a later showWindow.
     */
    private fun resetAndHide() {
        tutorSelected = false
        requireView().findViewById<TextView>(R.id.tv_tutor_with_text).setTextColor(ContextCompat.getColor(
            requireContext(), if(tutorSelected) R.color.base_theme_live_product else R.color.black_middle)
        )
        requireView().findViewById<LinearLayout>(R.id.ll_answer_container).visibility = if (tutorSelected) View.VISIBLE else View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.rl_footer_container).visibility = if (tutorSelected) View.VISIBLE else View.GONE
        dialog?.window?.decorView?.visibility = View.GONE
    }

    /**
     * Marking the fragment destroyed and disposing the request stops late callbacks from calling
     * requireView on a view that no longer exists.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        destroyed = true
        RxUtils.dispose(request)
        loadingAnimator?.cancel()
    }

    override fun getLayoutId(): Int = R.layout.dialog_answer_text

    override fun init(savedInstanceState: Bundle?, arguments: Bundle?) {

    }

    override fun hideUIMenu(): Boolean = false

    /**
     * The dialog window exists by onStart, so the rounded white background and the outside-touch
     * rule are applied here.
     */
    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.setBackgroundDrawable(DrawableBuilder()
            .rectangle()
            .solidColor(ContextCompat.getColor(requireContext(), R.color.base_white))
            .cornerRadius(4.dp)
            .build()
        )
    }


    /**
     * Each callback holds this fragment and checks destroyed before using the view.
     */
    private fun onSuccessCallback() = SuccessCallback(this)
    private fun onErrorCallback() = ErrorCallback(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Flags are reset because a fragment instance can get a new view after an earlier one was
        // destroyed.
        destroyed = false
        loading = false
        hideTitleBar()
        requireView().findViewById<TextView>(R.id.tv_title).text = question?.roomTitle
        requireView().findViewById<AppCompatImageView>(R.id.iv_close).setOnClickListener { onCloseClick(this, it) }

        uploadedPanel.setUploaded(true)
        uploadedPanel.setTitleVisible(true)
        uploadedPanel.bindQuestion(question)
        uploadedPanel.setContent(question?.questionContent)
        uploadedPanel.images = question?.questionPic

        requireView().findViewById<LinearLayout>(R.id.ll_question_container).addView(
            uploadedPanel.getContentView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        pendingPanel.setUploaded(false)
        pendingPanel.setTitleVisible(false)
        requireView().findViewById<LinearLayout>(R.id.ll_answer_container).addView(
            pendingPanel.getContentView(),
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)

        // Enabled only when studentStatus equals 0; with a null question the comparison is false,
        // so the button stays disabled.
        requireView().findViewById<TextView>(R.id.tv_tutor_without_text).isEnabled =  question?.studentStatus == 0
        // tutorSelected may already be true if it was set before the view was created, so the
        // layout follows it here.
        requireView().findViewById<TextView>(R.id.tv_tutor_with_text).setTextColor(ContextCompat.getColor(
            requireContext(), if(tutorSelected) R.color.base_theme_live_product else R.color.black_middle)
        )
        requireView().findViewById<LinearLayout>(R.id.ll_answer_container).visibility = if (tutorSelected) View.VISIBLE else View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.rl_footer_container).visibility = if (tutorSelected) View.VISIBLE else View.GONE

        requireView().findViewById<TextView>(R.id.tv_publish).setOnClickListener { onPublishClick(this, it) }
        requireView().findViewById<TextView>(R.id.tv_tutor_with_text).setOnClickListener { onTutorWithClick(this, it) }
        requireView().findViewById<TextView>(R.id.tv_tutor_without_text).setOnClickListener { onTutorWithoutClick(this, it) }
    }

    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        super.setWindowParams(windowParams)
        windowParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        windowParams.gravity = Gravity.CENTER
    }

    /**
     * Both methods are called on the UI thread after the loading overlay is hidden.
     */
    interface ResultListener {
        fun onSuccess(dialog: AnswerDialogFragment, question: LPStudyRoomQuestionModel?)
        fun onFailure(dialog: AnswerDialogFragment, e: HttpException?)
    }


    companion object {

        private class SuccessCallback(private val dialog: AnswerDialogFragment) : Function1<LPResponseWithProgressMergedModel<ProgressModel, String>, Unit> {

            override fun invoke(response: LPResponseWithProgressMergedModel<ProgressModel, String>) {
                handleResponse(response)
            }

            /**
             * The response value is not read; each emission that reaches this callback runs
             * finishOnUiThread. With no attached activity, nothing happens.
             */
            private fun handleResponse(response: LPResponseWithProgressMergedModel<ProgressModel, String>) {
                if (isDestroyed(dialog)) return
                dialog.activity?.runOnUiThread {
                    finishOnUiThread(dialog)
                }
            }

            companion object {
                private fun finishOnUiThread(dialog: AnswerDialogFragment) {
                    dialog.requireView().findViewById<View>(R.id.layout_loading).visibility = View.GONE
                    // The listener runs before reset. The window was already hidden by
                    // onPublishClick, so reset here mainly stops the spinner.
                    dialog.listener?.onSuccess(dialog, dialog.question)
                    reset(dialog)
                }
            }

        }

        private class ErrorCallback(private val dialog: AnswerDialogFragment) : Function1<Throwable, Unit> {

            override fun invoke(error: Throwable) {
                handleError(error)
            }

            /**
             * Any throwable is wrapped as HttpException(Exception(e)) before it goes to the
             * listener.
             */
            private fun handleError(e: Throwable) {
                if (isDestroyed(dialog)) return
                dialog.activity?.runOnUiThread {
                    // failures while reporting the error are swallowed
                    try {
                        dialog.requireView().findViewById<View>(R.id.layout_loading).visibility = View.GONE
                        // Reset first, so the listener may show the box again with the answer.
                        reset(dialog)
                        dialog.listener?.onFailure(dialog, HttpException(Exception(e)))
                    } catch (ignored: Throwable) {
                    }
                }
            }

        }

        /**
         * Stops the loading rotation, then collapses and hides the window.
         */
        private fun reset(dialog: AnswerDialogFragment) {
            dialog.loadingAnimator?.cancel()
            dialog.resetAndHide()
        }

        /**
         * Close only hides the window; the fragment stays attached.
         */
        private fun onCloseClick(fragment: AnswerDialogFragment, view: View) {
            fragment.resetAndHide()
        }

        private fun isDestroyed(dialog: AnswerDialogFragment) = dialog.destroyed

        /**
         * Shows the loading overlay and spins iv_loading one full turn every 2000 ms, looping
         * forever. It then replaces any earlier request and hides the window at once. The upload
         * therefore runs while the dialog is invisible, and the overlay stays VISIBLE until a
         * callback hides it.
         */
        private fun onPublishClick(fragment: AnswerDialogFragment, view: View) {
            fragment.requireView().findViewById<View>(R.id.layout_loading).visibility = View.VISIBLE
            fragment.loadingAnimator?.cancel()
            // With a single value, the animator runs from the view's current rotation to 360.
            fragment.loadingAnimator = ObjectAnimator.ofFloat(fragment.requireView().findViewById<AppCompatImageView>(R.id.iv_loading), "rotation", 360f)
            fragment.loadingAnimator?.repeatCount = ValueAnimator.INFINITE
            fragment.loadingAnimator?.interpolator = LinearInterpolator()
            fragment.loadingAnimator?.duration = 2000
            fragment.loadingAnimator?.start()
            fragment.loading = true
            // Disposing first leaves only the newest submission able to call back.
            RxUtils.dispose(fragment.request)
            val onSuccess = fragment.onSuccessCallback()
            val onError = fragment.onErrorCallback()
            fragment.request = PlayerApiClient.getInstance()
                .responseAnswer(fragment.question?.id, fragment.pendingPanel.content, fragment.pendingPanel.images)
                .subscribe(onSuccess, onError)
            // pendingPanel's content and images were read above, before the hide.
            fragment.resetAndHide()
        }


        /**
         * Only the first click does anything; the selection is cleared only by resetAndHide.
         */
        private fun onTutorWithClick(fragment: AnswerDialogFragment, view: View) {
            if (!fragment.tutorSelected) {
                fragment.tutorSelected = true
                fragment.requireView().findViewById<TextView>(R.id.tv_tutor_with_text).setTextColor(
                    ContextCompat.getColor(fragment.requireContext(), R.color.base_theme_live_product))
                fragment.requireView().findViewById<LinearLayout>(R.id.ll_answer_container).visibility =
                    View.VISIBLE
                fragment.requireView().findViewById<ConstraintLayout>(R.id.rl_footer_container).visibility =
                    View.VISIBLE

            }
        }

        /**
         * Hides the window, then posts the question, which may be null; postValue delivers it to
         * observers on the main thread later.
         */
        private fun onTutorWithoutClick(fragment: AnswerDialogFragment, view: View) {
            fragment.resetAndHide()
            fragment.viewModel.events.postValue(fragment.question)
        }

    }

}
