/*
 * Declares the room side of a replayed recording that view models subscribe to. Batched signals
 * such as documents, shapes, messages and users arrive as Flowables of lists; single events such
 * as notices, media, questions and presenter changes arrive as Observables. Three request methods
 * ask for a notice, the full shapes of a page, and more users.
 */
package com.baijiayun.playback.mockserver;

import com.baijiayun.livebase.models.LPJsonModel;
import com.baijiayun.playback.bean.models.LPMediaModel;
import com.baijiayun.playback.bean.models.LPMessageModel;
import com.baijiayun.playback.bean.models.LPPresenterChangeModel;
import com.baijiayun.playback.bean.models.LPQuestionPubModel;
import com.baijiayun.playback.bean.models.LPQuestionPullResModel;
import com.baijiayun.playback.bean.models.LPQuestionSendModel;
import com.baijiayun.playback.bean.models.roomresponse.LPMockClearCacheModel;
import com.baijiayun.playback.bean.models.roomresponse.LPResRoomDocListModel;
import com.baijiayun.playback.bean.models.roomresponse.LPResRoomNoticeModel;
import com.baijiayun.playback.bean.models.roomresponse.LPResRoomShapeListModel;
import com.baijiayun.playback.bean.models.roomresponse.LPResRoomUserListModel;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.Observable;

/** The room of a recording as the signal engine replays it, and the requests it answers. */
public interface RoomServer {
    Flowable<List<LPResRoomDocListModel>> getObservableOfDocList();

    /**
     * Each emission is a batch of shape signals of one kind, carried in LPResRoomShapeListModel.
     */
    Flowable<List<LPResRoomShapeListModel>> getObservableOfShapeList();

    Flowable<List<LPMessageModel>> getObservableOfMessageList();

    /**
     * Each model in a batch carries a user and the room's user count.
     */
    Flowable<List<LPResRoomUserListModel>> getObservableOfUserList();

    Flowable<LPMockClearCacheModel> getObservableOfMockClearMessageOnly();

    Flowable<LPMockClearCacheModel> getObservableOfMockClearCache();

    Flowable<LPJsonModel> getObservableOfCustomCastCache();

    Flowable<LPJsonModel> getObservableOfCustomCastReceive();

    Flowable<LPJsonModel> getObservableOfBroadcastCache();

    Flowable<LPJsonModel> getObservableOfBroadcastReceive();

    Observable<LPResRoomNoticeModel> getObservableOfNotice();

    Observable<LPResRoomNoticeModel> getObservableOfNoticeChange();

    Observable<LPMediaModel> getObservableOfMedia();

    Observable<LPMediaModel> getObservableOfMediaExt();

    Observable<LPMediaModel> getObservableOfMediaRepublish();

    Flowable<LPJsonModel> getObservableOfDocUpdate();

    Observable<LPQuestionSendModel> getObservableOfQuestionSendRes();

    Observable<LPQuestionPullResModel> getObservableOfQuestionPullRes();

    Observable<LPQuestionPubModel> getObservableOfQuestionPub();

    Observable<LPPresenterChangeModel> getObservableOfPresenterChange();

    void requestNotice();

    /**
     * Identifies the page by document id and page number, the same two fields a shape signal
     * carries.
     */
    void requestShapeAll(String docId, int page);

    /**
     * pageSize is how many further users to ask for.
     */
    void requestUserMore(int pageSize);
}
