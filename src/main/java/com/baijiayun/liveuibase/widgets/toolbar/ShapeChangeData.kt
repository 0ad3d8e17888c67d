package com.baijiayun.liveuibase.widgets.toolbar

import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.liveuibase.base.BaseUIConstant

/**
 * A drawing tool to switch the PPT to: which toolbar entry picked it, the edit mode and the shape.
 * isNeedInvalidate false asks the receiver not to redraw for the switch.
 */
class ShapeChangeData(
    val selectSrc: BaseUIConstant.SelectSrc,
    val editMode: LPConstants.PPTEditMode,
    val shapeType: LPConstants.ShapeType?
) {
    var isNeedInvalidate = true
}
