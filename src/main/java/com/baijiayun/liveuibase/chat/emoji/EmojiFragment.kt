/*
 * Builds the emoji panel of the chat input: a ViewPager of 8-column grid pages, each holding at
 * most 24 emoji. The emoji are read once from the presenter when the view is created, so
 * setPresenter has to come before that or the panel is empty. When a presenter is set, a tapped
 * emoji goes to it, and it forwards the emoji to its own view's onEmojiSelected. Without a
 * presenter, the emoji goes straight to this fragment's onEmojiSelected. Both routes end at the
 * callback given through setCallBack.
 */
package com.baijiayun.liveuibase.chat.emoji

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.baijiayun.livebase.models.LPExpressionModel
import com.baijiayun.liveuibase.databinding.BjyFragmentEmojiBinding
import com.baijiayun.liveuibase.databinding.BjyItemEmojiBinding
import com.bumptech.glide.Glide

/**
 * The text an emoji stands as in a chat message, e.g. "[smile]".
 */
val LPExpressionModel.boxName: String
    get() = "[$name]"

/**
 * The emoji panel of the chat input: pages of emoji; a tap hands the emoji to the callback.
 */
class EmojiFragment : Fragment() {

    companion object {
        private const val COLUMNS = 8
        private const val ROWS = 3

        @JvmStatic
        fun newInstance(): EmojiFragment = EmojiFragment()
    }

    private var presenter: EmojiPresenter? = null
    private var callBack: ((LPExpressionModel) -> Unit)? = null

    fun setPresenter(presenter: EmojiPresenter?) {
        this.presenter = presenter
    }

    fun setCallBack(callBack: (LPExpressionModel) -> Unit) {
        this.callBack = callBack
    }

    fun onEmojiSelected(emoji: LPExpressionModel) {
        callBack?.invoke(emoji)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BjyFragmentEmojiBinding.inflate(inflater, container, false)
        // Emoji are split into pages of COLUMNS * ROWS (24). For example, 50 emoji give pages of
        // 24, 24 and 2, and no emoji gives no pages.
        val pages = (presenter?.getExpressions() ?: emptyList()).chunked(COLUMNS * ROWS)
        binding.fragmentEmojiContainerViewpager.adapter = EmojiPagerAdapter(pages)
        return binding.root
    }

    private inner class EmojiPagerAdapter(private val pages: List<List<LPExpressionModel>>) : PagerAdapter() {
        /**
         * Each page is a fresh RecyclerView that is returned as its own key. That is why
         * isViewFromObject compares identity and destroyItem removes that same view.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val page = RecyclerView(container.context)
            page.layoutManager = GridLayoutManager(container.context, COLUMNS)
            page.adapter = EmojiAdapter(pages[position])
            container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return page
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

        override fun getCount(): Int = pages.size
    }

    private inner class EmojiAdapter(private val emojis: List<LPExpressionModel>) :
        RecyclerView.Adapter<EmojiAdapter.Holder>() {

        inner class Holder(val binding: BjyItemEmojiBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(BjyItemEmojiBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val emoji = emojis[position]
            /**
             * Glide is given the item view, so the load follows that view's lifecycle.
             */
            Glide.with(holder.binding.itemEmojiIv).load(emoji.url).into(holder.binding.itemEmojiIv)
            holder.binding.root.setOnClickListener {
                val presenter = presenter
                // The mutable field is read into a local, so the null check and the call use the
                // same presenter.
                if (presenter != null) presenter.onEmojiSelected(emoji) else onEmojiSelected(emoji)
            }
        }

        override fun getItemCount(): Int = emojis.size
    }
}
