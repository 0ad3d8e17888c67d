package com.baijiayun.playback.viewmodel;

import com.baijiayun.playback.bean.models.roomresponse.LPResRoomDocListModel;
import com.baijiayun.playback.bean.roomOutline.RoomOutlineBean;
import com.baijiayun.playback.bean.roomOutline.RoomOutlineListBean;
import com.baijiayun.playback.ppt.animppt.LPAnimChangeModel;
import com.baijiayun.playback.viewmodel.impl.LPDocListViewModel;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.Observable;

/** The documents of a recording and the page shown at the replayed moment. */
public interface DocListVM {
    void destroy();

    boolean isContainH5PPTDoc();

    void release();

    List<LPDocListViewModel.DocModel> getDocList();

    List<LPResRoomDocListModel> getListModels();

    Flowable<List<LPDocListViewModel.DocModel>> getObservableOfDocListChanged();

    Flowable<LPAnimChangeModel> getObservableOfDocPageIndex();

    /** Scroll position (fraction) of the shown document. */
    Observable<Float> getObservableOfDocUpdate();

    Flowable<LPResRoomDocListModel> getObservableOfPageChangeWithEvent();

    Observable<List<RoomOutlineBean>> getObservableOfRoomOutline();

    /** Builds the room outline from the outline texts and the page changes of the recording. */
    void handleRoomOutlineList(List<RoomOutlineListBean.RoomOutlineData> outlineList);
}
