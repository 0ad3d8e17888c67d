/*
 * Keeps a paged list of comments for one video and drives a CommentContract.View from it.
 * subscribe loads page 1, loadMoreComments appends later pages, and send, like and delete call the
 * same PlayerDataLoader with a bearer token built from loginToken. Successful results change the
 * shared comments list first, then tell the view which rows to redraw. Each kind of request holds
 * its own Disposable, so a new request disposes the pending one of that kind, and unSubscribe
 * disposes all four.
 */
package com.baijiayun.videoplayer.ui.videoplayer

import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.livebase.models.LPExpressionModel
import com.baijiayun.playback.bean.models.LPCommentDataModel
import com.baijiayun.playback.dataloader.PlayerDataLoader
import com.baijiayun.videoplayer.ui.activity.PBRoomRouterListener
import io.reactivex.disposables.Disposable

/**
 * 评论列表Presenter
 */

class CommentPresenter(val view: CommentContract.View, val videoId: String, private val loginToken: String, private var avatar: String? = null) : CommentContract.Presenter {

    private val PAGE_SIZE = 10
    private var page = 1
    private var hasMore = false
    private val comments: ArrayList<LPCommentDataModel.LPCommentItemModel> = arrayListOf()
    private var expressions: List<LPExpressionModel>? = null

    private var disposeOfGetComments: Disposable? = null
    private var disposeOfSendComment: Disposable? = null
    private var disposeOfLikeComment: Disposable? = null
    private var disposeOfDeleteComment: Disposable? = null

    /**
     * Lazy, so the view context is first read when a request is made.
     */
    private val playerDataLoader: PlayerDataLoader by lazy { PlayerDataLoader.getInstance(view.getViewContext()) }

    /**
     * 删除评论
     */
    override fun deleteComment(commentId: String?, position: Int) {
        RxUtils.dispose(disposeOfDeleteComment)
        disposeOfDeleteComment = playerDataLoader.deleteComment("Bearer $loginToken", videoId, commentId).subscribe({ b ->
            if (b && comments.size > position) {
                comments.removeAt(position)
                // An emptied list needs a full redraw rather than a single-row removal.
                if (comments.size == 0) {
                    view.updateList()
                } else {
                    view.updateDelete(position)
                }
            }
        }, { e ->
            view.showMessage(e.message)
        })
    }

    /**
     * 点赞评论
     */
    override fun likeComment(commentId: String?, isLike: Boolean, position: Int) {
        RxUtils.dispose(disposeOfLikeComment)
        disposeOfLikeComment = playerDataLoader.likeComment("Bearer $loginToken", videoId, commentId, isLike).subscribe({ b ->
            if (b && comments.size > position) {
                comments[position].isLike = isLike
                view.updateLike(position)
            }
        }, { e ->
            view.showMessage(e.message)
        })
    }

    /**
     * 刷新评论
     */
    override fun refreshComments() {
        page = 1
        // Set before the request returns, so it stays true until loadMoreComments reaches the last
        // page.
        hasMore = true
        view.updateView()
        RxUtils.dispose(disposeOfGetComments)
        disposeOfGetComments = playerDataLoader.getVideoCommentList("Bearer $loginToken", videoId, page, PAGE_SIZE).subscribe({ model ->
            comments.clear()
            comments.addAll(model.comments)
            view.updateList()
        }, { e ->
            view.showMessage(e.message)
        })
    }

    /**
     * 加载更多评论
     */
    override fun loadMoreComments() {
        // page advances only on success, so a failed load retries the same page.
        val nextPage = page + 1
        RxUtils.dispose(disposeOfGetComments)
        disposeOfGetComments = playerDataLoader.getVideoCommentList("Bearer $loginToken", videoId, nextPage, PAGE_SIZE).subscribe({ model ->
            page = nextPage
            // With total 25, page 2 gives 25 <= 20, which is false, so more remain; page 3 gives
            // 25 <= 30, so hasMore turns false.
            if (model.total <= page * PAGE_SIZE)
                hasMore = false
            if (model.comments.isNotEmpty()) {
                comments.addAll(model.comments)
                view.updateList()
            }
        }, { e ->
            view.showMessage(e.message)
        })
    }

    /**
     * 发送评论
     */
    override fun sendComment(comment: String) {
        RxUtils.dispose(disposeOfSendComment)
        disposeOfSendComment = playerDataLoader.postComment("Bearer $loginToken", videoId, comment, avatar).subscribe({ b ->
            if (b)
                // Reloads from page 1, so pages loaded earlier are dropped.
                refreshComments()
        }, { e ->
            view.showMessage(e.message)
        })
    }

    override fun unSubscribe() {
        RxUtils.dispose(disposeOfGetComments)
        RxUtils.dispose(disposeOfSendComment)
        RxUtils.dispose(disposeOfLikeComment)
        RxUtils.dispose(disposeOfDeleteComment)
    }

    /**
     * Hands out the live list, so the view sees every change the presenter makes.
     */
    override fun getComments(): ArrayList<LPCommentDataModel.LPCommentItemModel> = comments

    override fun destroy() {
    }

    override fun getExpressions(): List<LPExpressionModel>? = expressions

    override fun hasMore(): Boolean = hasMore

    override fun setRouter(router: PBRoomRouterListener?) {

    }

    override fun subscribe() {
        refreshComments()
    }

}
