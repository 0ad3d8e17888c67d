/*
 * Shows share platforms in a horizontally paged list inside a bottom dialog. On view creation it
 * builds ShareAdapter and picks the HorizontalPageLayoutManager arguments: (1, 8) on tablets, (1,
 * 4) otherwise. It then wires PageScrollHelper and PageIndicator to the same RecyclerView.
 * Platforms come from the global share listener in CallbackManager, and a tapped item passes its
 * share type back to that same listener. An optional external dismiss listener is called after the
 * base dismissal.
 */
package com.baijiayun.liveshow.ui.toolbox.more.share

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.view.HorizontalPageLayoutManager
import com.baijiayun.liveshow.ui.view.PageIndicator
import com.baijiayun.liveshow.ui.view.PageScrollHelper
import com.baijiayun.liveuibase.listeners.CallbackManager
import com.baijiayun.liveuibase.listeners.share.LPShareModel
import androidx.core.content.ContextCompat
import io.reactivex.disposables.CompositeDisposable

class ShareDialogFragment : BaseDialogFragment() {
    private var shareAdapter: ShareAdapter? = null
    /**
     * Holds the adapter position of the last tapped item. It stays -1 until the first tap.
     */
    private var selectedPosition = -1
    private var clickListener: DialogInterface.OnDismissListener? = null
    override fun getLayoutId(): Int {
        return R.layout.bjy_show_fragment_share
    }

    override fun init(savedInstanceState: Bundle?, args: Bundle?) {
        hideTitleBar()
        contentBackgroundColor(ContextCompat.getColor(
                contextReference, R.color.live_half_transparent))
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Disposes the composite made in onViewCreated, so each view creation gets a fresh one.
        RxUtils.dispose(disposables)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        clickListener?.onDismiss(dialog)
    }

    private var disposables: CompositeDisposable? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        disposables = CompositeDisposable()
        shareAdapter = ShareAdapter()

        if (DisplayUtils.isPad(contextReference)) {
            requireView().findViewById<RecyclerView>(R.id.recyclerView)
                .layoutManager = HorizontalPageLayoutManager(1, 8)
        } else {
            requireView().findViewById<RecyclerView>(R.id.recyclerView)
                .layoutManager = HorizontalPageLayoutManager(1, 4)
        }

        val pageScrollHelper = PageScrollHelper()
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = shareAdapter
        // The scroll helper and the indicator get the same RecyclerView, so the indicator can
        // follow the helper's paging.
        pageScrollHelper.setUpRecycleView(requireView().findViewById(R.id.recyclerView))
        requireView().findViewById<PageIndicator>(R.id.recyclerViewIndicator).attachToRecyclerView(
            requireView().findViewById(R.id.recyclerView) as RecyclerView, pageScrollHelper
        )
        // With the indicator's observer registered, a later setDatas call reaches the indicator
        // through notifyDataSetChanged.
        shareAdapter?.registerAdapterDataObserver(
            requireView().findViewById<PageIndicator>(R.id.recyclerViewIndicator).adapterDataObserver
        )
        //获取全局监听
        val shareListener = CallbackManager.getInstance().shareListener
        // If no global share listener is registered, the adapter keeps its empty list and the
        // dialog shows no items.
        shareListener?.run {
            shareAdapter?.setDatas(sharePlatforms)
        }

    }

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener) {
        clickListener = listener
    }

    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        // The height is fixed at 251dp converted to pixels, and the gravity pins the dialog to the
        // bottom end.
        windowParams.height = getDp(251).toInt()
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT
        windowParams.gravity = Gravity.END or Gravity.BOTTOM
        windowParams.windowAnimations = R.style.BJYShowLiveBaseSendMsgDialogAnim
    }


    inner class ShareAdapter : RecyclerView.Adapter<ShareViewHolder>() {

        /**
         * Starts empty, so getItemCount returns 0 until setDatas is called.
         */
        private var data: List<LPShareModel> = ArrayList()

        fun setDatas(data: List<LPShareModel>) {
            // Stores the caller's list reference as is and rebinds every row.
            this.data = data
            notifyDataSetChanged()
        }

        /**
         * The lint check is suppressed because the click lambda captures the bound pos instead of
         * reading the holder's current position.
         */
        @SuppressLint("RecyclerView")
        override fun onBindViewHolder(holder: ShareViewHolder, pos: Int) {
            val item = data[pos]
            holder.ivPicture.setImageResource(item.shareIconRes)
            holder.tvShareChannel.textSize = 14f
            holder.tvShareChannel.text = item.shareIconText
            // Clears any compound drawables on the label, so the icon comes only from the
            // ImageView.
            holder.tvShareChannel.setCompoundDrawables(null, null, null, null)
            holder.itemView.setOnClickListener {
                selectedPosition = pos
                //获取全局监听
                val shareListener = CallbackManager.getInstance().shareListener
                // The listener is looked up at click time, so whichever listener is registered
                // then receives the context and share type; if none is registered, the tap does
                // nothing.
                shareListener?.onShareClicked(context, item.shareType)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareViewHolder {
            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.bjy_show_item_share_dialog, parent, false)
            return ShareViewHolder(view)
        }

        override fun getItemCount(): Int {
            return data.size
        }

    }

    /**
     * Looks up the icon and label views once per holder, so binding does not repeat findViewById.
     */
    class ShareViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivPicture: ImageView
        val tvShareChannel: TextView

        init {
            ivPicture = itemView.findViewById(R.id.ivPicture)
            tvShareChannel = itemView.findViewById(R.id.tvShareChannel)
        }
    }
}
