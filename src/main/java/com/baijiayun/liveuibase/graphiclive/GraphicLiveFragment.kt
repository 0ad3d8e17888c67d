/*
 * Shows a paged feed of host posts, each with text, a time and images, as either a linear list or
 * a three-column image grid, sorted by createTime in either direction. Data arrives from
 * requestData, where the first page replaces the model and later pages append to it, from the
 * new-message and delete streams in observeActions, and from avatar reloads. Each of these paths
 * ends in updateDataModel, which decodes HTML once per item and passes the list to updateOrderView
 * or updateReverseOrderView. Those two sort the list and then either push it into the existing
 * adapter of the matching kind or build a fresh one. View work does nothing until init assigns
 * binding.
 */
package com.baijiayun.liveuibase.graphiclive

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.baijiayun.livebase.widgets.dialog.preview.PictureWatcherFragment
import com.baijiayun.livecore.models.graphiclive.LPGraphicLiveContentModel
import com.baijiayun.livecore.models.graphiclive.LPGraphicLiveDataModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.databinding.BjyBaseFragmentGraphicLiveBinding
import com.baijiayun.liveuibase.databinding.BjyBaseItemGridGraphicContentBinding
import com.baijiayun.liveuibase.databinding.BjyBaseItemLinearGraphicContentBinding
import androidx.core.content.ContextCompat
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import com.google.android.flexbox.FlexboxLayout
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Collections
import java.util.IdentityHashMap

class GraphicLiveFragment : BasePadFragment() {
    /**
     * Null before init binds the view and again after onDestroyView, so every view update goes
     * through binding?.run and silently does nothing while no view exists.
     */
    var binding: BjyBaseFragmentGraphicLiveBinding? = null
    /**
     * Accumulated feed: the first page replaces it, while later pages and live messages are added
     * to its list in place. onDestroyView does not clear it, so a recreated view renders the
     * retained list straight away in init.
     */
    private var lpDataModel: LPGraphicLiveDataModel? = null
    /**
     * Holds only the latest page request; requestData disposes the previous one first, so an older
     * response that arrives late cannot overwrite newer data.
     */
    private var disposeOfRequestContentList: Disposable? = null
    /**
     * Compares references, not equals, to track items whose content has already been decoded.
     * Decoding twice would change text again: "&amp;lt;" becomes "&lt;" on the first pass and "<"
     * on a second.
     */
    private val decodedContents: MutableSet<LPGraphicLiveContentModel> =
        Collections.newSetFromMap(IdentityHashMap<LPGraphicLiveContentModel, Boolean>())

    //监听配置改变
    var disposableOfConfigChange: Disposable? = null

    //监听【实时】发布的消息
    var disposableOfNewMessage: Disposable? = null

    //删除某条消息
    var disposableOfDeleteMessage: Disposable? = null

    /**
     * Page count from the first-page response; onDestroyView resets it to 0.
     */
    private var maxPage = 0

    //true代表当前排序为【倒序】，反之则为顺序
    private var isReverseOrder = true

    //true代表当前布局为【线性】布局，反之则为宫格
    private var isLinear = true

    /**
     * Avatar drawn in every linear row. init sets the bundled default, and updateAvatarDrawable
     * replaces it with the host picture once loaded. It must be assigned before any linear adapter
     * is built.
     */
    lateinit var defaultDrawable: Drawable

    /**
     * Parses createTime for every sort, so text not matching this pattern makes parse throw
     * ParseException. SimpleDateFormat keeps mutable state; here it is used only from main-thread
     * callbacks.
     */
    val simpleDateFormat: SimpleDateFormat =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    /**
     * Flattens each item's image URLs in list order, so grid position n is the nth image overall.
     * For example, items with 2 and 3 images give positions 0-1 from the first item and 2-4 from
     * the second.
     */
    private fun getImageUrls(sortedList: List<LPGraphicLiveContentModel>): MutableList<String> {
        val list = mutableListOf<String>()
        sortedList.forEach {
            list.addAll(it.imageUrls)
        }
        return list
    }


    /**
     * Fetches one page. Page 0 is the first load and replaces the model; any other page is
     * appended to the stored model's list and is dropped if no model exists yet.
     */
    private fun requestData(page: Int = 0) {
        disposeOfRequestContentList?.dispose()
        disposeOfRequestContentList =
            routerViewModel.liveRoom.liveEEVM.requestGraphicLiveData(page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Success ends the load-more spinner for first and later pages alike.
                    binding?.smartRefreshLayout?.finishLoadMore(true)
                    if (page == 0) {
                        maxPage = it.page
                        updateDataModel(it)
                    } else {
                        lpDataModel?.let { model ->
                            if (model.list == null) {
                                model.list = mutableListOf()
                            }
                            // The stored page moves to the page just fetched, which the load-more
                            // listener uses to choose the next request.
                            model.page = it.page
                            model.list.addAll(it.list)
                            updateDataModel(model)
                        }
                    }
                }, {
                    it.printStackTrace()
                    showToastMessage("加载失败")
                    // On failure the spinner ends unsuccessfully. For later pages load-more is
                    // turned back on, because the listener turned it off before the request.
                    binding?.smartRefreshLayout?.finishLoadMore(false)
                    if (page != 0) binding?.smartRefreshLayout?.setEnableLoadMore(true)
                })
    }

    /**
     * Loads the host avatar as a bitmap and then refreshes the feed, so linear rows pick up the
     * new picture.
     */
    private fun updateAvatarDrawable() {
        Glide.with(contextReference)
            .asBitmap()
            .load(routerViewModel.liveRoom.liveEEVM.graphicConfig.hostAvatarUrl)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // Replacing the field alone does not change rows already bound; the re-render
                    // below passes the new drawable into the adapter.
                    defaultDrawable = BitmapDrawable(contextReference.resources, resource)
                    updateDataWhetherLoadSuccessful()
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    // The refresh runs only when no error drawable is supplied; the previous
                    // avatar stays in use.
                    if (errorDrawable == null)
                        updateDataWhetherLoadSuccessful()
                }

                private fun updateDataWhetherLoadSuccessful() {
                    // Refreshes only when graphicConfig.status is 1. A non-empty list is
                    // re-rendered, and a null or empty list triggers a first-page request. With no
                    // model at all nothing happens here.
                    if (routerViewModel.liveRoom.liveEEVM.graphicConfig.status == 1) {
                        lpDataModel?.let {
                            if (it.list != null && it.list.isNotEmpty()) {
                                updateDataModel(it)
                            } else {
                                requestData()
                            }
                        }
                    }
                }
            })
    }

    /**
     * Each item's content is passed through Html.fromHtml once, on the first call that sees the
     * item.
     */
    private fun updateDataModel(lpDataModel: LPGraphicLiveDataModel) {
        // The model passed in becomes the fragment's model. Page responses pass either the new
        // response or the stored model with items appended.
        this.lpDataModel = lpDataModel
        //将html字符串转换成真实的字符串
        this.lpDataModel?.list?.forEach {
            // add returns false for an instance seen before, so content is rewritten only on that
            // item's first pass. The Spanned result is flattened to plain text with toString.
            if (decodedContents.add(it)) it.content = Html.fromHtml(it.content).toString()
        }
        // Chooses the sort direction; the called method chooses the layout kind from isLinear.
        if (isReverseOrder)
            updateReverseOrderView(this.lpDataModel?.list)
        else
            updateOrderView(this.lpDataModel?.list)
    }

    /**
     * Always builds a new grid adapter over the flattened URLs, even when one exists, with a
     * three-column GridLayoutManager, and switches the place icon and label to the grid variants.
     * A null or empty list shows only the empty placeholder and turns load-more off.
     */
    private fun updateGridImageView(list: List<LPGraphicLiveContentModel>?) {
        binding?.run {
            placeIv.setImageDrawable(ContextCompat.getDrawable(getContextReference(), R.drawable.bjy_base_ic_nine_grid))
            placeTv.text = getString(R.string.bjy_base_graphic_live_grid_layout)

            // 没有数据时展示
            val flag = !(list == null || list.isEmpty())
            this.run {
                if (flag) {
                    graphicContentRecycler.visibility = View.VISIBLE
                    graphicNoContentIv.visibility = View.GONE
                    graphicNoContentTv.visibility = View.GONE
                    // list is non-null here, because flag is true only for a non-empty list.
                    val imageUrls = getImageUrls(list!!)
                    graphicContentRecycler.apply {
                        adapter = GraphicLiveGridAdapter(getContextReference(), imageUrls)
                        layoutManager = GridLayoutManager(getContextReference(), 3)
                    }

                    smartRefreshLayout.setEnableLoadMore(true)
                } else {
                    graphicContentRecycler.visibility = View.GONE
                    graphicNoContentIv.visibility = View.VISIBLE
                    graphicNoContentTv.visibility = View.VISIBLE
                    smartRefreshLayout.setEnableLoadMore(false)
                }
            }
        }
    }

    /**
     * Always builds a new linear adapter over the given items. It uses hostNickname, or the
     * fallback publisher label when that is empty, and the current defaultDrawable. Null or empty
     * input shows the placeholder and turns load-more off.
     */
    private fun updateLinearGraphicView(list: List<LPGraphicLiveContentModel>?) {
        binding?.run {
            placeIv.setImageDrawable(ContextCompat.getDrawable(getContextReference(), R.drawable.bjy_base_ic_linear_layout))
            placeTv.text = getString(R.string.bjy_base_graphic_live_linear_layout)

            // 没有数据时展示
            val flag = !(list == null || list.isEmpty())
            this.run {
                if (flag) {
                    graphicContentRecycler.visibility = View.VISIBLE
                    graphicNoContentIv.visibility = View.GONE
                    graphicNoContentTv.visibility = View.GONE
                    graphicContentRecycler.apply {
                        adapter =
                            GraphicLiveLinearAdapter(
                                getContextReference(),
                                if (TextUtils.isEmpty(routerViewModel.liveRoom.liveEEVM.graphicConfig.hostNickname)) getString(R.string.bjy_base_graphic_live_item_publisher)
                                else routerViewModel.liveRoom.liveEEVM.graphicConfig.hostNickname,
                                defaultDrawable, list!!)
                        layoutManager = LinearLayoutManager(getContextReference())
                    }

                    smartRefreshLayout.setEnableLoadMore(true)
                } else {
                    graphicContentRecycler.visibility = View.GONE
                    graphicNoContentIv.visibility = View.VISIBLE
                    graphicNoContentTv.visibility = View.VISIBLE
                    smartRefreshLayout.setEnableLoadMore(false)
                }
            }
        }
    }

    /**
     * Renders in ascending createTime order, oldest first. The sequence icon and text change even
     * when the list is empty.
     */
    private fun updateOrderView(list: List<LPGraphicLiveContentModel>?) {
        binding?.run {
            sequenceIv.setImageDrawable(ContextCompat.getDrawable(getContextReference(), R.drawable.bjy_base_ic_order))
            sequenceTv.setText(R.string.bjy_base_graphic_live_order)
            //没有数据时展示
            val flag = !(list == null || list.isEmpty())

            this.run {
                if (flag) {
                    graphicContentRecycler.visibility = View.VISIBLE
                    graphicNoContentIv.visibility = View.GONE
                    graphicNoContentTv.visibility = View.GONE
                } else {
                    graphicContentRecycler.visibility = View.GONE
                    graphicNoContentIv.visibility = View.VISIBLE
                    graphicNoContentTv.visibility = View.VISIBLE
                    smartRefreshLayout.setEnableLoadMore(false)
                }
            }
            if (flag) {
                // Compares parsed epoch millis, so for item A earlier than item B, A comes first.
                // sortedWith returns a new list, leaving the model's own list order unchanged.
                val sortedList = list!!.sortedWith { o1, o2 ->
                    simpleDateFormat.parse(o1.createTime).time.compareTo(
                        simpleDateFormat.parse(
                            o2.createTime
                        ).time
                    )
                }
                if (isLinear) {
                    // The current adapter is reused only when it already matches the layout.
                    // Otherwise a new linear adapter is built. Both paths use the fallback label
                    // when hostNickname is empty.
                    if (graphicContentRecycler.adapter != null && graphicContentRecycler.adapter !is GraphicLiveGridAdapter) {
                        (graphicContentRecycler.adapter as GraphicLiveLinearAdapter).setContentModels(
                            sortedList,
                            if (TextUtils.isEmpty(routerViewModel.liveRoom.liveEEVM.graphicConfig.hostNickname)) getString(R.string.bjy_base_graphic_live_item_publisher)
                            else routerViewModel.liveRoom.liveEEVM.graphicConfig.hostNickname,
                            defaultDrawable
                        )
                    } else
                        updateLinearGraphicView(sortedList)
                } else {
                    // Same reuse rule for the grid: only an existing grid adapter gets the new
                    // URLs via setUrls. A null adapter or a linear one is replaced by a new grid
                    // adapter.
                    if (graphicContentRecycler.adapter != null && graphicContentRecycler.adapter !is GraphicLiveLinearAdapter) {
                        (graphicContentRecycler.adapter as GraphicLiveGridAdapter).setUrls(
                            getImageUrls(
                                sortedList
                            )
                        )
                    } else
                        updateGridImageView(sortedList)
                }
                // Load-more is turned on after any non-empty render, including the reuse paths
                // that don't touch it themselves.
                this.smartRefreshLayout.setEnableLoadMore(true)
            }
        }

    }

    /**
     * Renders newest first. It mirrors updateOrderView; only the comparator and the sequence icon
     * and text differ.
     */
    private fun updateReverseOrderView(list: List<LPGraphicLiveContentModel>?) {
        binding?.run {
            sequenceIv.setImageDrawable(ContextCompat.getDrawable(getContextReference(), R.drawable.bjy_base_ic_reverse_order))
            sequenceTv.setText(R.string.bjy_base_graphic_live_reverse_order)

            //没有数据时展示
            val flag = !(list == null || list.isEmpty())
            this.run {
                if (flag) {
                    graphicContentRecycler.visibility = View.VISIBLE
                    graphicNoContentIv.visibility = View.GONE
                    graphicNoContentTv.visibility = View.GONE
                } else {
                    graphicContentRecycler.visibility = View.GONE
                    graphicNoContentIv.visibility = View.VISIBLE
                    graphicNoContentTv.visibility = View.VISIBLE
                    smartRefreshLayout.setEnableLoadMore(false)
                }
            }

            if (flag) {
                // The lambda names its parameters o2, o1, so the body compares the second argument
                // against the first and the order is descending: with A earlier than B, B comes
                // first.
                val sortedList = list!!.sortedWith { o2, o1 ->
                    simpleDateFormat.parse(o1.createTime).time.compareTo(
                        simpleDateFormat.parse(
                            o2.createTime
                        ).time
                    )
                }
                if (isLinear) {
                    // Reuse rule as in updateOrderView: an existing linear adapter is refreshed in
                    // place; otherwise a new linear adapter is built.
                    if (graphicContentRecycler.adapter != null && graphicContentRecycler.adapter !is GraphicLiveGridAdapter)
                        (graphicContentRecycler.adapter as GraphicLiveLinearAdapter).setContentModels(
                            sortedList,
                            if (TextUtils.isEmpty(routerViewModel.liveRoom.liveEEVM.graphicConfig.hostNickname)) getString(R.string.bjy_base_graphic_live_item_publisher)
                            else routerViewModel.liveRoom.liveEEVM.graphicConfig.hostNickname,
                            defaultDrawable
                        )
                    else
                        updateLinearGraphicView(sortedList)
                } else {
                    if (graphicContentRecycler.adapter != null && graphicContentRecycler.adapter !is GraphicLiveLinearAdapter)
                        (graphicContentRecycler.adapter as GraphicLiveGridAdapter)
                            .setUrls(getImageUrls(sortedList))
                    else
                        updateGridImageView(sortedList)
                }

                this.smartRefreshLayout.setEnableLoadMore(true)
            }
        }
    }

    //为true时展示无数据的占位
    private fun updateViewHasDataOrNot(hasData: Boolean, action: () -> Unit ={}) {
        // action runs only in the false branch, after the list is shown and before load-more is
        // turned on.
        binding?.run {
            if (hasData) {
                graphicContentRecycler.visibility = View.GONE
                graphicNoContentIv.visibility = View.VISIBLE
                graphicNoContentTv.visibility = View.VISIBLE
                smartRefreshLayout.setEnableLoadMore(false)
            } else {
                graphicContentRecycler.visibility = View.VISIBLE
                graphicNoContentIv.visibility = View.GONE
                graphicNoContentTv.visibility = View.GONE
                action()
                smartRefreshLayout.setEnableLoadMore(true)
            }
        }
    }

    override fun init(view: View) {
        binding = BjyBaseFragmentGraphicLiveBinding.bind(view)
        // Set before anything can build a linear adapter, since that reads this lateinit field.
        defaultDrawable = ContextCompat.getDrawable(contextReference, R.drawable.bjy_base_ic_live_default_avatar)!!
        //上来先加载一下头像然后再请求数据
        updateAvatarDrawable()
        binding?.run {
            // Renders in the opposite direction first and then flips the flag. The render methods
            // don't read isReverseOrder, so the order of these two steps doesn't change the
            // output.
            sequenceIv.setOnClickListener {
                if (isReverseOrder)
                    updateOrderView(lpDataModel?.list)
                else
                    updateReverseOrderView(lpDataModel?.list)
                isReverseOrder = !isReverseOrder
            }
            placeIv.setOnClickListener {
                // Sorts here because the layout builders don't sort. sortedByDescending and
                // sortedBy give the same orders as the two comparators.
                val sortedList =
                    lpDataModel?.list?.run {
                        if (isReverseOrder) {
                            sortedByDescending {
                                simpleDateFormat.parse(it.createTime).time
                            }
                        } else {
                            sortedBy {
                                simpleDateFormat.parse(it.createTime).time
                            }
                        }
                    }
                // Switches layout by always building a new adapter of the other kind, then flips
                // isLinear.
                if (isLinear) {
                    updateGridImageView(sortedList)
                } else {
                    updateLinearGraphicView(sortedList)
                }
                isLinear = !isLinear
            }
            // The first render uses whatever model is retained; with none it shows the empty
            // placeholder.
            if (isReverseOrder)
                updateReverseOrderView(lpDataModel?.list)
            else
                updateOrderView(lpDataModel?.list)
            // The first-page request is posted to the recycler's message queue, so it runs after
            // init returns.
            graphicContentRecycler.post {
                requestData()
            }
            // Pull-to-refresh is off; only load-more at the bottom fetches data.
            smartRefreshLayout.setEnableRefresh(false)
            smartRefreshLayout.setOnLoadMoreListener {
                lpDataModel?.run {
                    // Stored page 1 counts as the end, since the listener asks for page minus 1. A
                    // model at page 3 requests page 2, then page 1, then stops. Models created for
                    // live messages start at page 1, so they stop at once.
                    if (this.page == 1) {
                        showToastMessage("无法加载更多")
                        smartRefreshLayout.finishLoadMore(false)
                    } else {
                        requestData(this.page - 1)
                    }
                    // Load-more stays off while a request is in flight. Success turns it back on
                    // through the render path, and failure through requestData's error handler.
                    // After the page-1 toast it stays off until the next render.
                    smartRefreshLayout.setEnableLoadMore(false)
                }

            }

        }
    }


    override fun getLayoutId(): Int {
        return R.layout.bjy_base_fragment_graphic_live
    }

    override fun observeActions() {
        super.observeActions()
        // A config change stores the new config on roomInfo and reloads the avatar, which then
        // re-renders or requests the first page.
        disposableOfConfigChange =
            routerViewModel.liveRoom.liveEEVM.observableOfGraphicLiveConfigChange
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ graphicLiveConfig ->
                    routerViewModel.liveRoom.roomInfo.graphicLiveConfig = graphicLiveConfig
                    updateAvatarDrawable()
                }, { it.printStackTrace() })

        disposableOfNewMessage =
            routerViewModel.liveRoom.liveEEVM.observableOfGraphicLiveNewMessage
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A live message that arrives before any page creates a model at page 1, which
                    // makes load-more report that nothing more exists.
                    if (lpDataModel == null) {
                        lpDataModel = LPGraphicLiveDataModel().apply {
                            this.page = 1
                        }
                    }
                    if (lpDataModel!!.list == null) {
                        lpDataModel!!.list = mutableListOf()
                    }
                    // Inserted at the front, though the shown order comes from the createTime
                    // sort. updateDataModel also decodes the new item's HTML.
                    lpDataModel!!.list.add(0, it)
                    updateDataModel(lpDataModel!!)

                }, { it.printStackTrace() })

        disposableOfDeleteMessage =
            routerViewModel.liveRoom.liveEEVM.observableOfGraphicLiveDeleteMessage
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    lpDataModel?.let { model ->
                        model.list?.run {
                            // An empty list returns without re-rendering.
                            if (isEmpty()) return@subscribe
                            // Matches by graphicId and removes only the first match. With no
                            // match, the list is still re-rendered unchanged.
                            firstOrNull { item -> item.graphicId == it.graphicId }?.also { item ->
                                remove(item)
                            }
                        }
                        updateDataModel(model)
                    }
                }, { it.printStackTrace() })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        RxUtils.dispose(disposeOfRequestContentList)
        RxUtils.dispose(disposableOfConfigChange)
        RxUtils.dispose(disposableOfNewMessage)
        RxUtils.dispose(disposableOfDeleteMessage)
        // Layout and order go back to linear and reverse, so a recreated view starts from the
        // defaults; lpDataModel and decodedContents are kept.
        isLinear = true
        isReverseOrder = true
        maxPage = 0
        // Callbacks still in flight after this see a null binding and skip all view work.
        binding = null
    }

    /**
     * Linear list adapter: one row per item, showing the host name and avatar, the time, the text
     * and a flexbox of image thumbnails. setContentModels swaps all three values and redraws every
     * row.
     */
    inner class GraphicLiveLinearAdapter(private val context: Context, private var hostNickname: String, private var hostAvatar: Drawable, private var list: List<LPGraphicLiveContentModel>) : RecyclerView.Adapter<GraphicLiveLinearAdapter.GraphicViewHolder>() {
        private val placeHolderDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.common_crop_image_placeholder)

        fun setContentModels(models: List<LPGraphicLiveContentModel>, name: String, avatar: Drawable) {
            this.list = models
            this.hostNickname = name
            this.hostAvatar = avatar
            notifyDataSetChanged()

        }

        override fun onBindViewHolder(holder: GraphicViewHolder, position: Int) {

            val lpContentModel = list[position]
            holder.binding.run {
                itemPublisherAvatar.setImageDrawable(hostAvatar)
                itemPublisherName.text = hostNickname
                itemPublishTime.text = lpContentModel.createTime
                itemPublishContent.text = lpContentModel.content
                // Rows are recycled, so thumbnails from the previously bound item are cleared
                // before this item's are added.
                flexboxLayout.removeAllViews()
                if (lpContentModel.imageUrls != null && !lpContentModel.imageUrls.isEmpty()) {
                    val picCount = lpContentModel.imageUrls.size
                    // Each thumbnail is a square whose side is the bjy_base_graphic_pic_side
                    // dimension in pixels.
                    val dimension = context.resources.getDimension(R.dimen.bjy_base_graphic_pic_side).toInt()
                    for (index in 0 until picCount) {
                        // Inflated without a parent; the FlexboxLayout params added below size it.
                        val imageFilterView = LayoutInflater.from(context).inflate(R.layout.bjy_base_item_grid_graphic_content, null) as ImageFilterView

                        val options = RequestOptions()
                                .placeholder(placeHolderDrawable)
                                .error(placeHolderDrawable)
                        Glide.with(context)
                                .load(lpContentModel.imageUrls[index])
                                .apply(options)
                                .into(imageFilterView)
                        imageFilterView.setOnClickListener {
                            // Opens the picture viewer on this item's own URLs at the tapped
                            // index, not on the flattened list the grid uses.
                            showDialogFragment(PictureWatcherFragment.newInstance(lpContentModel.imageUrls, index, false))
                        }
                        val layoutParams = FlexboxLayout.LayoutParams(dimension, dimension)
                        // Flex order groups thumbnails in threes: indexes 0-2 get order 1, indexes
                        // 3-5 get order 2, and index 6 gets order 3.
                        layoutParams.setOrder(index / 3 + 1)
                        holder.binding.flexboxLayout.addView(imageFilterView, layoutParams)

                    }
                }

            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GraphicViewHolder {
            val inflatedView = LayoutInflater.from(context).inflate(R.layout.bjy_base_item_linear_graphic_content, parent, false)
            val binding = BjyBaseItemLinearGraphicContentBinding.bind(inflatedView)
            return GraphicViewHolder(binding)

        }

        override fun getItemCount(): Int {
            return list.size
        }

        inner class GraphicViewHolder(val binding: BjyBaseItemLinearGraphicContentBinding) : RecyclerView.ViewHolder(binding.root)
    }


    /**
     * Grid adapter: one cell per URL from getImageUrls. setUrls replaces the list and redraws all
     * cells.
     */
    inner class GraphicLiveGridAdapter(private val context: Context, private  var list: List<String>) : RecyclerView.Adapter<GraphicLiveGridAdapter.GridViewHolder>() {
        fun setUrls(urls: List<String>) {
            list = urls
            notifyDataSetChanged()
        }
        inner class GridViewHolder(val binding: BjyBaseItemGridGraphicContentBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onBindViewHolder(holder: GridViewHolder, position: Int) {
            /**
             * A tap opens the viewer on the whole flattened URL list at this position, so swiping
             * moves across the images of all items.
             */
            holder.itemView.setOnClickListener {
                showDialogFragment(PictureWatcherFragment.newInstance(list, position, false))
            }
            Glide.with(context).load(list[position]).into(holder.binding.itemGraphicIv)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridViewHolder {
            val inflatedView = LayoutInflater.from(context).inflate(R.layout.bjy_base_item_grid_graphic_content, parent, false)
            val bind = BjyBaseItemGridGraphicContentBinding.bind(inflatedView)

            return GridViewHolder(bind)
        }

        override fun getItemCount(): Int {
            return list.size
        }

    }

}
