/*
 * Reacts to a text value. For a non-null string, it switches PPT drawing to text shape mode
 * without invalidating, marks the word brush toolbar item as checked, and puts the string into the
 * PPT view's edit text. Null values are ignored.
 */
package com.baijiayun.liveuibase.ppt

import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.liveuibase.base.BaseUIConstant
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import com.baijiayun.liveuibase.widgets.toolbar.ShapeChangeData

private class PaintTextObserver(
    private val model: RouterViewModel,
    private val fragment: BasePPTFragment
) : (String?) -> Unit {
    override fun invoke(s: String?) {
        if (s != null) {
            val shapeChangeData = ShapeChangeData(BaseUIConstant.SelectSrc.Text, LPConstants.PPTEditMode.ShapeMode, LPConstants.ShapeType.Text)
            shapeChangeData.isNeedInvalidate = false
            model.getActionNavigateToPPTDrawing().setValue(shapeChangeData)
            fragment.updateToolbarItemCheck(fragment.getWordBrushCheckImageView(), true)
            fragment.pptView.setEditText(s)
        }
    }
}
