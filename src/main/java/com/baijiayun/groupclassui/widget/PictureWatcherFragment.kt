/*
 * Shows a full-screen dialog that pages through a list of picture URLs, starting at a given index.
 * initView sets the root background from a cached drawable or, on first use, from a Glide bitmap
 * load of the whiteboard URL. It then wires the ViewPager to an inner adapter and, if asked, shows
 * a close button and a page counter that a page listener keeps in sync. The adapter loads each
 * page with Glide at screen size and clears that request when the page is destroyed. Tapping any
 * picture, or the close button, dismisses the dialog.
 */
package com.baijiayun.groupclassui.widget

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.baijiayun.groupclassui.R
import com.baijiayun.groupclassui.base.BaseDialogFragment
import com.baijiayun.livebase.utils.AliCloudImageUtil
import com.baijiayun.livebase.widgets.view.FullWidthImageView
import java.lang.ref.WeakReference

class PictureWatcherFragment(private val pictureUrls: List<String?>,
                             private val position: Int,//查看第几张图片
                             private val isShowPage: Boolean, private val whiteboardUrl: String? = null) : BaseDialogFragment() {
    private var viewPager: ViewPager? = null
    var defaultBackground : Drawable? = null
    /**
     * Loads the whiteboard image as a bitmap and caches it in defaultBackground, so a later
     * initView reuses it without reloading. The view is held weakly: if it has already been
     * collected, the bitmap is still cached but applied nowhere.
     */
    private fun updateWhiteboardBg(weakReference: WeakReference<View?>) {
        Glide.with(this)
                .asBitmap()
                .load(whiteboardUrl)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        defaultBackground = BitmapDrawable(requireContext().resources, resource)
                        weakReference.get()?.background = defaultBackground
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        // A toast with the URL is shown only when Glide supplies no error
                        // drawable.
                        if (errorDrawable == null) {
                            showToast(whiteboardUrl)
                        }
                    }
                })
    }

    override fun initView(view: View?) {
        if (view == null) return
        //设置全屏背景
        view.apply {
            // The load starts only while nothing is cached and the URL is non-empty; a null or
            // empty URL leaves the layout's background.
            if (defaultBackground == null) {
                whiteboardUrl?.let {
                    if (it.isNotEmpty()) {
                        updateWhiteboardBg(WeakReference(this))
                    }
                }
            } else {
                background = defaultBackground
            }
        }

        val tv_page = view.findViewById<TextView>(R.id.tv_page)
        val iv_close = view.findViewById<ImageView>(R.id.iv_close)
        viewPager = view.findViewById<ViewPager>(R.id.picture_view_page)
        viewPager?.adapter = PicturePagerAdapter(pictureUrls)
        if (isShowPage) {
            iv_close.visibility = View.VISIBLE
            iv_close.setOnClickListener { dismissAllowingStateLoss() }
            tv_page.visibility = View.VISIBLE
            // The counter is 1-based: position 2 of 5 pictures shows "3/5", and the listener
            // rewrites it from each newly selected page index.
            tv_page.text = "${(position + 1)}/${pictureUrls.size}"
            viewPager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    tv_page.text = "${(position + 1)}/${pictureUrls.size}"
                }
            })
        } else {
            tv_page.visibility = View.GONE
            iv_close.visibility = View.GONE
        }
        // Set after the adapter is attached so the pager opens on the requested page.
        viewPager?.currentItem = position
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val themeId = R.style.BJYGroupDialogStyle
        // Not cancelable, so the back key and outside taps do not close it; only a picture tap or
        // the close button does.
        setStyle(STYLE_NO_TITLE, themeId)
        isCancelable = false
    }

    override fun onDestroy() {
        // Removes the page listener, which still refers to tv_page from the discarded view.
        viewPager?.clearOnPageChangeListeners()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Clears the window background, so the root view's background and the 0.85 dim show behind
        // the pictures.
        dialog?.window?.setBackgroundDrawable(null)
    }

    override fun setWindowParams(params: WindowManager.LayoutParams?) {
        params?.apply {
            // Makes the window fill the screen with a heavy dim and the picture animation style;
            // the base parameters are not applied first.
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
            dimAmount = 0.85f
            windowAnimations = R.style.BJYViewBigPicAnim
        }
    }

    override fun getLayout(): Int {
        return R.layout.bjy_group_layout_picture_watcher
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Each page's key object is its ViewHolder, and isViewFromObject matches the pager's child
     * views against the holder's rootView.
     */
    inner class PicturePagerAdapter(private val urls: List<String?>) : PagerAdapter() {
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == (`object` as ViewHolder).rootView
        }

        override fun getCount(): Int {
            return urls.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val context = requireContext()
            val view = LayoutInflater.from(context).inflate(R.layout.bjy_group_item_picture_watcher, container, false)
            val viewHolder = ViewHolder(view)
            // AliCloudImageUtil rewrites the URL to request an image scaled to the screen's pixel
            // size, and Glide then loads it into the page.
            Glide.with(context)
                    .load(AliCloudImageUtil.getScaledUrl(urls[position], "m_mfit",
                            DisplayUtils.getScreenWidthPixels(context),
                            DisplayUtils.getScreenHeightPixels(context)))
                    .into(viewHolder.photoView)
            viewHolder.photoView.setOnClickListener {
                // Dismisses only while the fragment still has a manager, so a tap after detaching
                // does nothing.
                if (fragmentManager != null) {
                    dismissAllowingStateLoss()
                }
            }
            container.addView(viewHolder.rootView)
            return viewHolder
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            val holder = `object` as ViewHolder
            // Cancels any pending load for the page and releases its image before the view is
            // removed.
            Glide.with(requireContext())
                    .clear(holder.photoView)
            container.removeView(holder.rootView)
        }
    }

    class ViewHolder(val rootView: View) {
        val photoView: FullWidthImageView
        init {
            photoView = rootView.findViewById<FullWidthImageView>(R.id.item_photo_view)
        }

    }
}
