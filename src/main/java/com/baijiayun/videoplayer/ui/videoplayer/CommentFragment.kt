package com.baijiayun.videoplayer.ui.videoplayer

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.baijiayun.livebase.base.BaseFragment
import com.baijiayun.livebase.widgets.BaseMessageSendFragment
import com.baijiayun.playback.bean.models.LPCommentDataModel
import com.baijiayun.videoplayer.ui.R
import com.baijiayun.videoplayer.ui.databinding.BjyPbItemCommentBinding
import com.baijiayun.videoplayer.ui.widget.VideoMessageSendFragment
import androidx.core.content.ContextCompat
import com.ixtavan.live.view.smartrefresh.layout.api.RefreshLayout

class CommentFragment : BaseFragment(), CommentContract.View {

    internal var presenter: CommentContract.Presenter? = null
    private var messageSendFragment: VideoMessageSendFragment? = null
    private var commentAdapter: CommentAdapter? = null

    private fun closeExistSameDialog(dialogFragment: DialogFragment) {
        val oldDialog = childFragmentManager.findFragmentByTag(dialogFragment.javaClass.simpleName)
        if (oldDialog != null && oldDialog is DialogFragment) {
            oldDialog.dismissAllowingStateLoss()
        }
    }

    private fun showDialogFragment(dialogFragment: DialogFragment): Boolean {
        closeExistSameDialog(dialogFragment)
        try {
            dialogFragment.show(childFragmentManager, dialogFragment.javaClass.simpleName)
            childFragmentManager.executePendingTransactions()
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)

        if (presenter != null) {
            commentAdapter = CommentAdapter(context, presenter!!)
            (`$`.id(R.id.comment_recycler).view() as RecyclerView)
                    .let {
                        it.layoutManager = LinearLayoutManager(it.context)
                        it.adapter = commentAdapter
                    }
        }

        updateView()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        if (messageSendFragment != null) {
            messageSendFragment!!.dismissAllowingStateLoss()
            messageSendFragment = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        `$`.id(R.id.open_comment_tv)
                .clicked {
                    if (presenter == null) {
                        return@clicked
                    }
                    if (messageSendFragment == null) {
                        messageSendFragment = VideoMessageSendFragment.newInstance()
                    }
                    if (messageSendFragment == null) return@clicked
                    messageSendFragment!!.setCallback(object : BaseMessageSendFragment.Callback {
                        override fun sendMessage(msg: String) {
                            presenter?.sendComment(msg)
                        }
                    })
                    messageSendFragment!!.setEmojiList(presenter?.expressions)
                    showDialogFragment(messageSendFragment!!)
                }
        `$`.id(R.id.open_comment_expression_iv)
                .clicked {
                    if (presenter == null) {
                        return@clicked
                    }
                    messageSendFragment = VideoMessageSendFragment.newInstance(true)
                    if (messageSendFragment == null) return@clicked
                    messageSendFragment!!.setCallback(object : BaseMessageSendFragment.Callback {
                        override fun sendMessage(msg: String) {
                            presenter?.sendComment(msg)
                        }
                    })
                    messageSendFragment!!.setEmojiList(presenter?.expressions)
                    showDialogFragment(messageSendFragment!!)
                }

        (`$`.id(R.id.refreshLayout).view() as RefreshLayout)
                .let { refreshLayout ->
                    refreshLayout.setOnRefreshListener {
                        refreshLayout.setNoMoreData(false)
                        presenter?.refreshComments()
                        refreshLayout.finishRefresh()
                    }
                    refreshLayout.setOnLoadMoreListener {
                        presenter?.loadMoreComments()
                        refreshLayout.finishLoadMore()
                        if (presenter?.hasMore() == false) {
                            refreshLayout.setNoMoreData(true)
                        }
                    }
                }
    }

    override fun getLayoutId(): Int = R.layout.bjy_pb_fragment_comment

    override fun getViewContext(): Context? = context

    override fun showMessage(s: String?) {
        showToast(s)
    }

    override fun updateList() {
        if (presenter != null) {
            if (presenter!!.getComments().size == 0) {
                `$`.id(R.id.comment_recycler).visibility(View.GONE)
                `$`.id(R.id.comment_empty_iv).visibility(View.VISIBLE)
                `$`.id(R.id.comment_empty_tv).visibility(View.VISIBLE)
            } else {
                `$`.id(R.id.comment_recycler).visibility(View.VISIBLE)
                `$`.id(R.id.comment_empty_iv).visibility(View.GONE)
                `$`.id(R.id.comment_empty_tv).visibility(View.GONE)
            }
            commentAdapter?.notifyDataSetChanged()
        }
    }

    override fun updateDelete(position: Int) {
        commentAdapter?.notifyDataSetChanged()
    }

    override fun updateLike(position: Int) {
        commentAdapter?.notifyItemChanged(position)
    }


    override fun updateView() {
        (`$`.id(R.id.refreshLayout).view() as RefreshLayout)
                .setNoMoreData(presenter != null && !presenter!!.hasMore())
    }

    override fun setPresenter(presenter: CommentContract.Presenter) {
        super.setBasePresenter(presenter)
        this.presenter = presenter
    }

    class CommentAdapter(val context: Context?, val presenter: CommentContract.Presenter) : RecyclerView.Adapter<CommentAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentAdapter.ViewHolder {
            val binding = BjyPbItemCommentBinding.bind(LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.bjy_pb_item_comment, parent, false))
            return ViewHolder(binding)
        }

        override fun onBindViewHolder(holder: CommentAdapter.ViewHolder, position: Int) {
            val model = presenter.getComments()[position] as LPCommentDataModel.LPCommentItemModel

            val binding = holder.binding
            if (TextUtils.isEmpty(model.avatar)) {
                binding.itemCommentAvatarIv.setImageResource(R.drawable.bjy_icon_item_comment_default_avatar)
            } else {
                Glide.with(binding.itemCommentAvatarIv.context)
                        .load(model.avatar)
                        .into(binding.itemCommentAvatarIv)
            }

            val spannableContent = SpannableStringBuilder()
            if (position == 0 && model.isTop) {
                // placeholder text that the pinned icon is drawn over
                val placeHolder = "top "
                val drawable =
                    ContextCompat.getDrawable(binding.itemCommentContentTv.context, R.drawable.bjy_icon_item_comment_top)
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                    spannableContent.append(placeHolder)
                    spannableContent.setSpan(ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), 0, spannableContent.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            val nameStarIndex = spannableContent.length
            spannableContent.append(model.name)
                .append("：")
            val nameEndIndex = spannableContent.length
            spannableContent.setSpan(ForegroundColorSpan(Color.parseColor("#FF1E5EFF")), nameStarIndex, nameEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableContent.append(model.comment)

            binding.itemCommentContentTv.text = spannableContent
            binding
                .itemCommentTimeTv
                .text = model.updateTime

            if (model.isLike) {
                binding.itemCommentLikeIv.setImageResource(R.drawable.bjy_icon_item_comment_like_blue)
            } else {
                binding.itemCommentLikeIv.setImageResource(R.drawable.bjy_icon_item_comment_like)
            }

            binding.itemCommentLikeIv
                .setOnClickListener {
                    presenter.likeComment(model.id, !model.isLike, position)
                }
            binding.itemCommentDeleteIv
                .setOnClickListener { showDeleteTipDialog(model.id, position) }

            binding.itemCommentDeleteIv
                .visibility = if (model.currentUserComment) View.VISIBLE else View.GONE

        }

        private fun showDeleteTipDialog(commentId: String, position: Int) {
            if (context != null) {
                val builder = AlertDialog.Builder(context)
                builder.setTitle("确定删除吗？")
                builder.setCancelable(true)
                builder.setPositiveButton("确定") { dialogInterface, _ ->
                    presenter.deleteComment(commentId, position)
                    dialogInterface.dismiss()
                }
                builder.setNegativeButton("取消") { dialogInterface, _ -> dialogInterface.dismiss() }
                val alertDialog = builder.create()
                alertDialog.show()
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.pb_live_red))
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.pb_live_red))
            }

        }

        override fun getItemCount(): Int = presenter.getComments().size

        data class ViewHolder(val binding: BjyPbItemCommentBinding) :
            RecyclerView.ViewHolder(binding.root)
    }

    companion object {

        fun newInstance(): CommentFragment {
            return CommentFragment()
        }
    }

}
