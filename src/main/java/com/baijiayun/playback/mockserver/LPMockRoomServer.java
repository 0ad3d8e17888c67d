package com.baijiayun.playback.mockserver;

import com.baijiayun.livebase.models.LPJsonModel;
import com.baijiayun.livebase.utils.LPFlowable;
import com.baijiayun.livebase.utils.LPObservable;
import com.baijiayun.livebase.utils.LPWSResponseEmitter;
import com.baijiayun.livebase.utils.LPWSResponseEmitterFlowable;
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
import com.baijiayun.playback.signalanalysisengine.SAEngine;
import com.baijiayun.videoplayer.bg5;
import com.baijiayun.videoplayer.j60;
import com.baijiayun.videoplayer.ob2;
import com.baijiayun.videoplayer.yb;

import java.util.List;

/**
 * Room and chat server for playback. Every stream is an emitter on this server keyed by one of the
 * signal names below. Data arrives only when the SAEngine reports signals under that key through
 * LPMockWSServer.
 */
public class LPMockRoomServer extends LPMockWSServer implements RoomServer, ChatServer {
    /**
     * These strings are the keys looked up in responseListeners when signals arrive. Each must
     * equal the key the engine reports under, or its stream never emits.
     */
    private static final String LP_ROOM_SERVER_MOCK_DOC_LIST = "doc_list";
    private static final String LP_ROOM_SERVER_MOCK_SHAPE_LIST = "shape_list";
    private static final String LP_ROOM_SERVER_MOCK_MESSAGE_LIST = "message_list";
    private static final String LP_ROOM_SERVER_MOCK_USER_LIST = "user_list";
    private static final String LP_ROOM_SERVER_MOCK_CLEAR_MESSAGE_ONLY = "mock_clear_message_only";
    private static final String LP_ROOM_SERVER_MOCK_CLEAR_CACHE = "mock_clear_cache";
    private static final String LP_ROOM_SERVER_CUSTOM_CAST_CACHE_RES = "customcast_cache_res";
    private static final String LP_ROOM_SERVER_CUSTOM_CAST_RECEIVE = "customcast_receive";
    private static final String LP_ROOM_SERVER_BROADCAST_CACHE_RES = "broadcast_cache_res";
    private static final String LP_ROOM_SERVER_BROADCAST_RECEIVE = "broadcast_receive";
    private static final String LP_ROOM_SERVER_NOTICE_RES = "notice_res";
    private static final String LP_ROOM_SERVER_NOTICE_CHANGE_RES = "notice_change";

    private static final String LP_ROOM_SERVER_MEDIA_PUBLISH_BROADCAST = "media_publish";
    private static final String LP_ROOM_SERVER_MEDIA_PUBLISH_BROADCAST_EXT = "media_publish_ext";
    private static final String LP_ROOM_SERVER_MEDIA_REPUBLISH_BROADCAST = "media_republish";

    private static final String LP_ROOM_QUESTION_PUB_RES = "question_pub";
    private static final String LP_ROOM_QUESTION_PULL_RES = "question_pull_res";
    private static final String LP_ROOM_QUESTION_SEND_RES = "question_send_res";


    private static final String LP_ROOM_SERVER_PRESENTER_CHANGE = "presenter_change";
    private static final String LP_ROOM_SERVER_DOC_UPDATE = "doc_update";

    /**
     * The super constructor registers this server as the signal listener of the given engine.
     */
    public LPMockRoomServer(SAEngine saEngine) {
        super(saEngine);
    }

    private ob2<List<LPResRoomDocListModel>> observableOfDocList;

    /**
     * Built on the first call and cached, so every caller gets the same stream and only one
     * emitter exists for the key. Every getter below follows the same pattern.
     */
    @Override
    public ob2<List<LPResRoomDocListModel>> getObservableOfDocList() {
        if (observableOfDocList == null) {
            // The doc, shape, message, user and broadcast streams are passed through n4(yb.c())
            // before being cached.
            observableOfDocList = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this,
                    LPResRoomDocListModel.class,
                    LP_ROOM_SERVER_MOCK_DOC_LIST)).n4(yb.c());
        }
        return observableOfDocList;
    }

    private ob2<List<LPResRoomShapeListModel>> observableOfShapeList;

    @Override
    public ob2<List<LPResRoomShapeListModel>> getObservableOfShapeList() {
        if (observableOfShapeList == null) {
            observableOfShapeList = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this,
                    LPResRoomShapeListModel.class,
                    LP_ROOM_SERVER_MOCK_SHAPE_LIST)).n4(yb.c());
        }
        return observableOfShapeList;
    }

    private ob2<List<LPMessageModel>> observableOfMessageList;

    @Override
    public ob2<List<LPMessageModel>> getObservableOfMessageList() {
        if (observableOfMessageList == null) {
            observableOfMessageList = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this,
                    LPMessageModel.class,
                    LP_ROOM_SERVER_MOCK_MESSAGE_LIST)).n4(yb.c());
        }
        return observableOfMessageList;
    }

    private ob2<List<LPResRoomUserListModel>> observableOfUserList;

    @Override
    public ob2<List<LPResRoomUserListModel>> getObservableOfUserList() {
        if (observableOfUserList == null) {
            observableOfUserList = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this,
                    LPResRoomUserListModel.class,
                    LP_ROOM_SERVER_MOCK_USER_LIST)).n4(yb.c());
        }
        return observableOfUserList;
    }

    private ob2<LPMockClearCacheModel> observableOfMockClearMessageOnly;

    @Override
    public ob2<LPMockClearCacheModel> getObservableOfMockClearMessageOnly() {
        if (observableOfMockClearMessageOnly == null) {
            // Both clear streams share LPMockClearCacheModel but listen on separate keys, so a
            // clear-cache signal never reaches the message-only stream. Both are returned without
            // n4(yb.c()).
            observableOfMockClearMessageOnly = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this,
                    LPMockClearCacheModel.class,
                    LP_ROOM_SERVER_MOCK_CLEAR_MESSAGE_ONLY));
        }
        return observableOfMockClearMessageOnly;
    }

    private ob2<LPMockClearCacheModel> observableOfMockClearCache;

    @Override
    public ob2<LPMockClearCacheModel> getObservableOfMockClearCache() {
        if (observableOfMockClearCache == null) {
            observableOfMockClearCache = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this,
                    LPMockClearCacheModel.class,
                    LP_ROOM_SERVER_MOCK_CLEAR_CACHE));
        }
        return observableOfMockClearCache;
    }

    private ob2<LPJsonModel> observableOfCustomCastCache;

    @Override
    public ob2<LPJsonModel> getObservableOfCustomCastCache() {
        if (observableOfCustomCastCache == null) {
            // The custom-cast and doc_update streams are built with ob2.y1 and j60.BUFFER instead
            // of LPFlowable.create. They also skip n4(yb.c()).
            observableOfCustomCastCache = ob2.y1(new LPWSResponseEmitterFlowable<>(this,
                    LPJsonModel.class,
                    LP_ROOM_SERVER_CUSTOM_CAST_CACHE_RES), j60.BUFFER);
        }
        return observableOfCustomCastCache;
    }

    private ob2<LPJsonModel> observableOfCustomCastReceive;

    @Override
    public ob2<LPJsonModel> getObservableOfCustomCastReceive() {
        if (observableOfCustomCastReceive == null) {
            observableOfCustomCastReceive = ob2.y1(new LPWSResponseEmitterFlowable<>(this,
                    LPJsonModel.class,
                    LP_ROOM_SERVER_CUSTOM_CAST_RECEIVE), j60.BUFFER);
        }
        return observableOfCustomCastReceive;
    }

    private ob2<LPJsonModel> observableOfBroadcastCache;

    @Override
    public ob2<LPJsonModel> getObservableOfBroadcastCache() {
        if (observableOfBroadcastCache == null) {
            observableOfBroadcastCache = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this,
                    LPJsonModel.class,
                    LP_ROOM_SERVER_BROADCAST_CACHE_RES)).n4(yb.c());
        }
        return observableOfBroadcastCache;
    }

    private ob2<LPJsonModel> observableOfBroadcastReceive;

    @Override
    public ob2<LPJsonModel> getObservableOfBroadcastReceive() {
        if (observableOfBroadcastReceive == null) {
            observableOfBroadcastReceive = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this,
                    LPJsonModel.class,
                    LP_ROOM_SERVER_BROADCAST_RECEIVE)).n4(yb.c());
        }
        return observableOfBroadcastReceive;
    }

    private bg5<LPResRoomNoticeModel> observableOfNotice;

    @Override
    public bg5<LPResRoomNoticeModel> getObservableOfNotice() {
        if (observableOfNotice == null) {
            // Notice streams apply observeOn(yb.c()). The media and question streams further down
            // are returned without it.
            observableOfNotice = LPObservable.create(new LPWSResponseEmitter<>(this,
                    LPResRoomNoticeModel.class,
                    LP_ROOM_SERVER_NOTICE_RES)).observeOn(yb.c());
        }
        return observableOfNotice;
    }

    private bg5<LPResRoomNoticeModel> observableOfNoticeChange;

    @Override
    public bg5<LPResRoomNoticeModel> getObservableOfNoticeChange() {
        if (observableOfNoticeChange == null) {
            observableOfNoticeChange = LPObservable.create(new LPWSResponseEmitter<>(this,
                    LPResRoomNoticeModel.class,
                    LP_ROOM_SERVER_NOTICE_CHANGE_RES)).observeOn(yb.c());
        }
        return observableOfNoticeChange;
    }

    private bg5<LPMediaModel> observableOfMedia;

    @Override
    public bg5<LPMediaModel> getObservableOfMedia() {
        if (observableOfMedia == null) {
            // The three media streams share LPMediaModel, but each key feeds only its own stream.
            // For example, a media_publish_ext signal never reaches getObservableOfMedia.
            observableOfMedia = LPObservable.create(new LPWSResponseEmitter<>(this,
                    LPMediaModel.class,
                    LP_ROOM_SERVER_MEDIA_PUBLISH_BROADCAST));
        }
        return observableOfMedia;
    }

    private bg5<LPMediaModel> observableOfMediaExt;

    @Override
    public bg5<LPMediaModel> getObservableOfMediaExt() {
        if (observableOfMediaExt == null) {
            observableOfMediaExt = LPObservable.create(new LPWSResponseEmitter<>(this,
                    LPMediaModel.class,
                    LP_ROOM_SERVER_MEDIA_PUBLISH_BROADCAST_EXT));
        }
        return observableOfMediaExt;
    }

    private bg5<LPMediaModel> observableOfMediaRepublish;

    @Override
    public bg5<LPMediaModel> getObservableOfMediaRepublish() {
        if (observableOfMediaRepublish == null) {
            observableOfMediaRepublish = LPObservable.create(new LPWSResponseEmitter<>(this,
                    LPMediaModel.class,
                    LP_ROOM_SERVER_MEDIA_REPUBLISH_BROADCAST));
        }
        return observableOfMediaRepublish;
    }

    private ob2<LPJsonModel> observableOfDocUpdate;

    @Override
    public ob2<LPJsonModel> getObservableOfDocUpdate() {
        if (observableOfDocUpdate == null) {
            observableOfDocUpdate = ob2.y1(new LPWSResponseEmitterFlowable<>(this,
                    LPJsonModel.class,
                    LP_ROOM_SERVER_DOC_UPDATE), j60.BUFFER);
        }
        return observableOfDocUpdate;
    }

    private bg5<LPQuestionSendModel> observableOfQuestionSendRes;

    @Override
    public bg5<LPQuestionSendModel> getObservableOfQuestionSendRes() {
        if (observableOfQuestionSendRes == null) {
            observableOfQuestionSendRes = LPObservable.create(new LPWSResponseEmitter<>(this,
                    LPQuestionSendModel.class,
                    LP_ROOM_QUESTION_SEND_RES));
        }
        return observableOfQuestionSendRes;
    }

    private bg5<LPQuestionPullResModel> observableOfQuestionPullRes;

    @Override
    public bg5<LPQuestionPullResModel> getObservableOfQuestionPullRes() {
        if (observableOfQuestionPullRes == null) {
            observableOfQuestionPullRes = LPObservable.create(new LPWSResponseEmitter<>(this,
                    LPQuestionPullResModel.class,
                    LP_ROOM_QUESTION_PULL_RES));
        }
        return observableOfQuestionPullRes;
    }

    private bg5<LPQuestionPubModel> observableOfQuestionPubRes;

    @Override
    public bg5<LPQuestionPubModel> getObservableOfQuestionPub() {
        if (observableOfQuestionPubRes == null) {
            observableOfQuestionPubRes = LPObservable.create(new LPWSResponseEmitter<>(this,
                    LPQuestionPubModel.class,
                    LP_ROOM_QUESTION_PUB_RES));
        }
        return observableOfQuestionPubRes;
    }

    private bg5<LPPresenterChangeModel> observableOfPresenterChange;

    @Override
    public bg5<LPPresenterChangeModel> getObservableOfPresenterChange() {
        if (observableOfPresenterChange == null) {
            observableOfPresenterChange = LPObservable.create(new LPWSResponseEmitter<>(this,
                    LPPresenterChangeModel.class,
                    LP_ROOM_SERVER_PRESENTER_CHANGE));
        }
        return observableOfPresenterChange;
    }

    @Override
    public void requestNotice() {
        // Requests return nothing. Any answer can only come back as engine signals, which are
        // routed by key to the streams above.
        getSAEngine().queryAnnouncement();
    }

    @Override
    public void requestShapeAll(String docId, int page) {
        // docId and page go to the engine unchanged.
        getSAEngine().queryShapes(docId, page);
    }

    @Override
    public void requestUserMore(int pageSize) {
        // pageSize is not passed on. The engine is always asked for all users.
        getSAEngine().queryAllUsers();
    }

}
