/*
 * Course-ware management panel for a live room, wiring list events to the room's document,
 * cloud-file and homework view models. initChildData takes the router view model from the hosting
 * activity, onCreateView uses it to subscribe the presenter to the room, and onDestroy clears it.
 * Playing a document turns its id into the page index of its first page, found by scanning docList
 * and cached per docId, and posts that index to notifyPPTPageCurrent. Document, homework and
 * cloud-file deletions and transfer cancellations first ask for confirmation in a themed dialog,
 * unless onDeleteDoc is told to delete directly.
 */
package com.baijiayun.liveuiee.menu.pptmanage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.baijiayun.bjyutils.toast.ToastCompat
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.LPDocModel
import com.baijiayun.livecore.models.LPUploadDocModel
import com.baijiayun.livecore.viewmodels.impl.LPUploadHomeworkUserModel
import com.baijiayun.livecore.models.courseware.LPMediaCoursewareModel
import com.baijiayun.livecore.models.file.cloudfile.LPCloudFileModel
import com.baijiayun.livecore.models.roomresponse.LPAllowUploadHomeworkModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.LiveRoomBaseActivity
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import com.baijiayun.liveuibase.widgets.courseware.BaseCourseWareContract
import com.baijiayun.liveuibase.widgets.courseware.BaseCourseWareFragment
import com.baijiayun.liveuibase.widgets.courseware.CourseManagePresenter
import com.baijiayun.liveuibase.widgets.courseware.ICourseWareViewListener
import com.baijiayun.liveuibase.widgets.courseware.models.UploadDocModel
import com.baijiayun.liveuibase.widgets.dialog.ThemeMaterialDialogBuilder
import androidx.core.content.ContextCompat
import kotlin.math.max

class PPTManageFragment : LiveEECourseWareFragment() {
    /**
     * Maps docId to the page index of that document's first page. It is created in initChildData
     * and filled lazily by findDocListFirstPage.
     */
    private var pageIndexCaches: MutableMap<String, Int>? = null
    private var routerViewModel: RouterViewModel? = null
    /**
     * Rebuilds the cache for every document in docList on each call, then returns the entry for
     * docId. Returns 0 when the id is not in the list.
     */
    private fun findDocListFirstPage(docId: String): Int {
        val docListVM = routerViewModel!!.liveRoom.docListVM
        val docList = docListVM.docList
        var i = 0
        // Each document spans totalPage entries; cache the page index of its first entry
        while (i < docList.size) {
            val docModel = docList[i]
            val totalPage = docModel.totalPage
            pageIndexCaches!![docModel.docId] = docModel.page
            // Jumping by totalPage lands on the next document's first entry. For documents of 3
            // and 2 pages, i visits 0, then 3, then 5. max(1, …) keeps a document with zero or
            // negative totalPage from stalling the loop.
            i += max(1, totalPage)
        }
        return pageIndexCaches!![docId] ?: 0
    }

    private fun playDoc(docId: String): Boolean {
        if (routerViewModel != null) {
            // A cache hit skips the scan. The first miss fills the cache for all documents
            // currently listed.
            val pageIndex = pageIndexCaches!![docId] ?: findDocListFirstPage(docId)
            // When routerViewModel is null nothing is posted, yet the method still reports
            // success.
            routerViewModel!!.notifyPPTPageCurrent.setValue(pageIndex)
        }
        return true
    }

    /**
     * Null once onDestroy has cleared routerViewModel, or when the host was never a
     * LiveRoomBaseActivity.
     */
    override val liveRoom: LiveRoom?
        get() = if (routerViewModel == null) null else routerViewModel!!.liveRoom

    /**
     * Runs before onCreateView. The cache must exist here because playDoc and findDocListFirstPage
     * dereference it with !!.
     */
    override fun initChildData() {
        pageIndexCaches = HashMap()
        val activity = context
        // routerViewModel is only set when the context is a LiveRoomBaseActivity. onCreateView and
        // the listener callbacks rely on this.
        if (activity is LiveRoomBaseActivity) {
            routerViewModel = activity.routerListener
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The subscription happens after the base view is built, so the presenter starts feeding
        // room data into existing views.
        presenter.subscribe(routerViewModel!!.liveRoom)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the reference makes liveRoom return null after destruction.
        routerViewModel = null
    }

    override fun initCourseWareViewListener(): ICourseWareViewListener {
        return object : ICourseWareViewListener {
            override fun onPlayImg(uploadDocModel: LPUploadDocModel) {
                // The upload's numeric fileId is turned into a string so it matches the docId keys
                // used by the page cache.
                playDoc(uploadDocModel.fileId.toString())
            }

            override fun onReminderMsg(msg: String) {
                ToastCompat.showToast(context, msg, Toast.LENGTH_SHORT)
            }

            override fun onDeleteDoc(fid: String, deleteDirectly: Boolean) {
                // deleteDirectly skips the confirmation dialog. Otherwise the same deleteDocument
                // call runs only from the positive button.
                if (deleteDirectly) {
                    routerViewModel!!.liveRoom.docListVM.deleteDocument(fid)
                } else {
                    val dialog = ThemeMaterialDialogBuilder(context)
                            .backgroundColorRes(R.color.base_10p_black)
                            .content(R.string.base_course_manage_delete_doc_reminder)
                            .positiveText(R.string.base_course_manage_delete_confirm)
                            .positiveColor(ContextCompat.getColor(context, R.color.base_warning_color))
                            .onPositive { _, _ ->
                                routerViewModel!!.liveRoom.docListVM.deleteDocument(fid)
                            }
                            .negativeText(R.string.base_cancel)
                            .autoDismiss(true)
                            .build()
                    // The background is replaced after build() so the dialog follows the theme's
                    // popup background instead of the builder's color.
                    dialog.view.background = ThemeDataUtil.getPopWindowBg(context)
                    dialog.show()
                }
            }

            /**
             * Cancelling a transfer goes through the presenter rather than a view model, and only
             * after confirmation.
             */
            override fun onCancelTransfer(uploadDocModel: UploadDocModel) {
                val dialog = ThemeMaterialDialogBuilder(context)
                        .backgroundColorRes(R.color.base_10p_black)
                        .content(R.string.base_course_manage_cancel_transfer_reminder)
                        .positiveText(R.string.base_course_manage_delete_confirm)
                        .positiveColor(ContextCompat.getColor(context, R.color.base_warning_color))
                        .onPositive { _, _ ->
                            presenter.deleteTranslating(uploadDocModel)
                        }
                        .negativeText(R.string.base_cancel)
                        .autoDismiss(true)
                        .build()
                dialog.view.background = ThemeDataUtil.getPopWindowBg(context)
                dialog.show()
            }

            /**
             * The presenter receives a copy of the current user built by
             * LPUploadHomeworkUserModel.copyData along with the homework id.
             */
            override fun onDeleteHomework(homeworkId: String) {
                val dialog = ThemeMaterialDialogBuilder(context)
                        .backgroundColorRes(R.color.base_10p_black)
                        .content(R.string.base_course_manage_delete_homework_reminder)
                        .positiveText(R.string.base_course_manage_delete_confirm)
                        .positiveColor(ContextCompat.getColor(context, R.color.base_warning_color))
                        .onPositive { _, _ ->
                            presenter.deleteHomework(
                                    homeworkId
                                    , LPUploadHomeworkUserModel.copyData(routerViewModel!!.liveRoom.currentUser))
                        }
                        .negativeText(R.string.base_cancel)
                        .autoDismiss(true)
                        .build()
                dialog.view.background = ThemeDataUtil.getPopWindowBg(context)
                dialog.show()
            }

            /**
             * Cloud files are removed by fileId through cloudFileVM, not docListVM.
             */
            override fun onDeleteCloudFile(cloudFileModel: LPCloudFileModel) {
                val dialog = ThemeMaterialDialogBuilder(context)
                        .backgroundColorRes(R.color.base_10p_black)
                        .content(R.string.base_course_manage_delete_doc_reminder)
                        .positiveText(R.string.base_course_manage_delete_confirm)
                        .positiveColor(ContextCompat.getColor(context, R.color.base_warning_color))
                        .onPositive { _, _ ->
                            routerViewModel!!.liveRoom.cloudFileVM.deleteCloudFile(cloudFileModel.fileId)
                        }
                        .negativeText(R.string.base_cancel)
                        .autoDismiss(true)
                        .build()
                dialog.view.background = ThemeDataUtil.getPopWindowBg(context)
                dialog.show()
            }

            /**
             * Closing is done by posting false to actionShowPPTManager; whatever observes it hides
             * the panel.
             */
            override fun onClose() {
                routerViewModel!!.actionShowPPTManager.setValue(false)
            }

            /**
             * Only the negative button changes state, setting DO_NOT_REMIND; the positive button
             * just dismisses the dialog.
             */
            override fun onRemindHomeworkSupport() {
                val dialog = ThemeMaterialDialogBuilder(context)
                        .backgroundColorRes(R.color.base_10p_black)
                        .content(R.string.base_course_manage_homework_support_remind_text)
                        .positiveText(R.string.base_live_i_know)
                        .negativeText(R.string.base_do_not_remind)
                        .onNegative { _, _ -> homeworkRemindStatus = BaseCourseWareFragment.HomeworkRemindStatus.DO_NOT_REMIND }
                        .autoDismiss(true)
                        .build()
                dialog.view.background = ThemeDataUtil.getPopWindowBg(context)
                dialog.show()
            }

            override fun onUpdateAllowUploadHomework(allow: Boolean) {
                // The boolean is wrapped in LPAllowUploadHomeworkModel and sent as a request to
                // update the room's homework-upload permission.
                routerViewModel!!.liveRoom.docListVM.requestUpdateAllowUploadHomework(LPAllowUploadHomeworkModel(allow))
            }

            /**
             * Paging is driven by the search keyword, so each request fetches the next homework
             * page for that filter.
             */
            override fun requestLoadNextPage(keyword: String) {
                routerViewModel!!.liveRoom.docListVM.requestNextPageHomework(keyword)
            }

            override fun onDeleteMediaCourseware(courseware: String?) {

            }

        }
    }

    /**
     * Adapts CourseManagePresenter to this panel. Media courseware only shows a not-supported
     * toast, playBds and previewDoc do nothing, and playDoc delegates to the fragment.
     */
    override fun initPresenter(): BaseCourseWareContract.BaseCourseWarePresenter {
        return object : CourseManagePresenter(this) {
            override fun playMediaCourseware(model: LPMediaCoursewareModel?) {
                ToastCompat.showToast(context, context.getString(R.string.base_course_manage_file_type_not_support_play), Toast.LENGTH_LONG)
            }

            override fun playBds(bdsModel: LPDocModel) {}
            override fun previewDoc(docModel: LPDocModel?) {}
            override fun playDoc(docModel: LPDocModel): Boolean {
                // This always returns true, because the fragment's playDoc returns true on both of
                // its paths.
                return this@PPTManageFragment.playDoc(docModel.docId)
            }
        }
    }
}
