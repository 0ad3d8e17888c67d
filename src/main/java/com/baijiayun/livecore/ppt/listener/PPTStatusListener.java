/*
 * Callbacks through which a PPT view reports the loading of an animated document, its attachment,
 * H5 page counts, page changes with their document id, and errors.
 */
package com.baijiayun.livecore.ppt.listener;

import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livecore.models.animppt.LPAnimPPTPageChangeEndModel;

/**
 * What a PPTView tells about the document it shows.
 */
public interface PPTStatusListener {
    void onAnimPPTLoadStart();

    void onAnimPPTLoadFinish();

    void onPPTViewAttached();

    void onH5PageCountChange(String docId, int pages);

    void onPageChange(LPAnimPPTPageChangeEndModel model, String docId);

    void onPPTError(LPError error);
}
