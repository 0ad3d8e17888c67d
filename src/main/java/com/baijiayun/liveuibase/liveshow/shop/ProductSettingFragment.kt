/*
 * Shows a product settings panel with a close button and a switch for whether product prices are
 * visible. The switch and the live-show view model stay in step both ways. A user toggle goes to
 * the view model only when it differs from the current value, and the view model's
 * price-visibility stream sets the switch back on the main thread. init builds the binding and
 * subscriptions, and onDestroyView disposes them and clears the binding.
 */
package com.baijiayun.liveuibase.liveshow.shop

import android.view.View
import androidx.fragment.app.Fragment

import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.databinding.BjyBaseFragmentProductSettingBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class ProductSettingFragment :BasePadFragment(){

    private var _binding: BjyBaseFragmentProductSettingBinding?=null
    /**
     * Throws if read before init binds the view or after onDestroyView sets _binding to null.
     */
    private val binding get() = _binding!!

    /**
     * A new container is created on each init and disposed in onDestroyView, so each view build
     * has its own subscriptions.
     */
    private var disposes: CompositeDisposable? =null

    private var closeListener:((Fragment)->Unit)?=null

    fun setCloseListener(closeListener: ((Fragment) -> Unit)?) {
        this.closeListener = closeListener
    }

    override fun init(view: View) {
        super.init(view)
        disposes = CompositeDisposable()
        _binding = BjyBaseFragmentProductSettingBinding.bind(view)

        binding.root.background = DrawableBuilder()
            .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(view.context,R.attr.base_theme_window_bg_color))
            .cornerRadii(8.dp,8.dp,0,0)
            .build()


        binding.swPrice.isChecked = routerViewModel.liveRoom.liveShowVM.isProductPriceVisible

        binding.swPrice.setOnCheckedChangeListener { _, isChecked ->
            if(isChecked!=routerViewModel.liveRoom.liveShowVM.isProductPriceVisible){
                routerViewModel.liveRoom.liveShowVM.setProductPriceVisible(isChecked)
            }
        }

        binding.ivClose.setOnClickListener{
            // The fragment passes itself so the listener can remove it; with no listener set,
            // tapping close does nothing.
            closeListener?.invoke(this)
        }

        disposes?.add(
            routerViewModel.liveRoom.liveShowVM.observableOfProductPriceVisible.observeOn(AndroidSchedulers.mainThread()).subscribe {
                // This runs on the main thread because it touches the view, and setting isChecked
                // fires the change listener above.
                binding.swPrice.isChecked = it
            }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        RxUtils.dispose(disposes)
        _binding = null
    }


    override fun getLayoutId(): Int = R.layout.bjy_base_fragment_product_setting

}
