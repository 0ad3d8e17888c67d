package com.baijiayun.livebase.widgets.view.photoview;

/**
 * Told when the finger is lifted after a drag, with the whole distance of that drag.
 */
public interface OnViewDragEndListener {
    void onDragEnd(float dx, float dy);
}
