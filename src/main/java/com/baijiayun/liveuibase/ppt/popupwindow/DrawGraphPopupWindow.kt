/*
 * Passes the shape, colour and width choices from the graph toolbar menu to the shared
 * RouterViewModel. Each selection is written to its matching field with setValue, so other code
 * can observe the current drawing settings.
 */
package com.baijiayun.liveuibase.ppt.popupwindow

import android.content.Context
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import com.baijiayun.liveuibase.widgets.toolbar.BaseGraphMenuWindow
import com.baijiayun.liveuibase.widgets.toolbar.ColorSelectData
import com.baijiayun.liveuibase.widgets.toolbar.WidthSelectData

class DrawGraphPopupWindow(context: Context, private val routerViewModel: RouterViewModel) :
    BaseGraphMenuWindow(context) {
    private var defaultDrawable: OnShapeChangeModel? = null

    init {
        onChangeShape(defaultDrawable)
        // On tablets the menu uses direction mode 1. Other devices keep whatever value the base
        // class sets.
        if (DisplayUtils.isPad(context)) {
            directionMode = 1
        }
    }

    override fun onChangeWidth(widthSelectData: WidthSelectData) {
        routerViewModel.drawWidthChange.setValue(widthSelectData)
    }

    /**
     * The base class supplies the default shape here. It is only stored in this class and is not
     * pushed to the view model.
     */
    override fun initDefaultDrawable(defaultDrawable: OnShapeChangeModel?) {
        this.defaultDrawable = defaultDrawable
    }

    override fun onChangeColor(data: ColorSelectData?) {
        routerViewModel.drawColorChange.setValue(data)
    }

    override fun onChangeShape(model: OnShapeChangeModel?) {
        routerViewModel.drawGraphChange.setValue(model)
    }
}
