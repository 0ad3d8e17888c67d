package com.baijiayun.liveuibase.widgets.toolbar

/**
 * A brush width picked in a drawing menu, as PPTView.setShapeStrokeWidth takes it.
 */
class WidthSelectData(val width: Float)
