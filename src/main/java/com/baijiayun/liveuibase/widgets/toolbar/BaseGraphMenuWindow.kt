package com.baijiayun.liveuibase.widgets.toolbar

import android.content.Context
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.liveuibase.R

/**
 * The shape tool's menu: a row of shapes, a colour row and a width row. The first shape is handed
 * to initDefaultDrawable when the menu is built.
 */
abstract class BaseGraphMenuWindow(context: Context) : BaseDrawMenuWindow(context) {

    /** A shape picked in the menu. */
    class OnShapeChangeModel(val shapeType: LPConstants.ShapeType)

    init {
        val shapes = listOf(
            LPConstants.ShapeType.Line to R.string.bjy_base_draw_shape_line,
            LPConstants.ShapeType.Arrow to R.string.bjy_base_draw_shape_arrow,
            LPConstants.ShapeType.DoubleArrow to R.string.bjy_base_draw_shape_double_arrow,
            LPConstants.ShapeType.Rect to R.string.bjy_base_draw_shape_rect,
            LPConstants.ShapeType.Oval to R.string.bjy_base_draw_shape_oval
        )
        addTextRow(shapes.map { context.getString(it.second) }) { onChangeShape(OnShapeChangeModel(shapes[it].first)) }
        addColorRow { onChangeColor(it) }
        addWidthRow(BaseDrawWidthSettingWindow.PEN_WIDTHS) { onChangeWidth(it) }
        initDefaultDrawable(OnShapeChangeModel(shapes[0].first))
    }

    abstract fun initDefaultDrawable(defaultDrawable: OnShapeChangeModel?)

    abstract fun onChangeShape(model: OnShapeChangeModel?)

    abstract fun onChangeColor(data: ColorSelectData?)

    abstract fun onChangeWidth(widthSelectData: WidthSelectData)
}
