/*
 * Turns signals from an SAEngine into RxJava streams for the playback room and chat, with one
 * stream per message key. Each getter builds its stream on the first call from an emitter given
 * this server, a model class and a key constant. It caches the stream in a field and returns the
 * same instance afterwards, so all subscribers of a key share one stream. LPMockWSServer does the
 * delivery: it looks up the listener stored under a key and hands it either one parsed model or a
 * parsed list. The request methods only ask the engine to query; any result comes back through the
 * engine's signal callbacks, not as a return value.
 */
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
import io.reactivex.Observable;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class LPMockRoomServer extends LPMockWSServer implements RoomServer, ChatServer {
    /**
     * Keys for the list streams. LPMockWSServer finds listeners by exact key, so these strings
     * have to match the signalKey the engine passes to the keyed onSignalRecv for the lists to be
     * delivered.
     */
    private static final String LP_ROOM_SERVER_MOCK_DOC_LIST = "doc_list";
    private static final String LP_ROOM_SERVER_MOCK_SHAPE_LIST = "shape_list";
    private static final String LP_ROOM_SERVER_MOCK_MESSAGE_LIST = "message_list";
    private static final String LP_ROOM_SERVER_MOCK_USER_LIST = "user_list";
    private static final String LP_ROOM_SERVER_MOCK_CLEAR_MESSAGE_ONLY = "mock_clear_message_only";
    private static final String LP_ROOM_SERVER_MOCK_CLEAR_CACHE = "mock_clear_cache";
    /**
     * Custom-cast and broadcast keys come in cache/receive pairs, each with its own stream. All of
     * them carry LPJsonModel, which LPMockWSServer fills with the raw JSON object instead of a
     * parsed model.
     */
    private static final String LP_ROOM_SERVER_CUSTOM_CAST_CACHE_RES = "customcast_cache_res";
    private static final String LP_ROOM_SERVER_CUSTOM_CAST_RECEIVE = "customcast_receive";
    private static final String LP_ROOM_SERVER_BROADCAST_CACHE_RES = "broadcast_cache_res";
    private static final String LP_ROOM_SERVER_BROADCAST_RECEIVE = "broadcast_receive";
    /**
     * The initial notice and notice changes use distinct keys but the same LPResRoomNoticeModel,
     * so a subscriber that wants both has to merge the two streams.
     */
    private static final String LP_ROOM_SERVER_NOTICE_RES = "notice_res";
    private static final String LP_ROOM_SERVER_NOTICE_CHANGE_RES = "notice_change";

    /**
     * Three media keys, each with its own LPMediaModel stream; a signal reaches only the stream
     * whose key it carries.
     */
    private static final String LP_ROOM_SERVER_MEDIA_PUBLISH_BROADCAST = "media_publish";
    private static final String LP_ROOM_SERVER_MEDIA_PUBLISH_BROADCAST_EXT = "media_publish_ext";
    private static final String LP_ROOM_SERVER_MEDIA_REPUBLISH_BROADCAST = "media_republish";

    /**
     * Question keys, each paired with a different model class for publish, pull result and send
     * result.
     */
    private static final String LP_ROOM_QUESTION_PUB_RES = "question_pub";
    private static final String LP_ROOM_QUESTION_PULL_RES = "question_pull_res";
    private static final String LP_ROOM_QUESTION_SEND_RES = "question_send_res";


    private static final String LP_ROOM_SERVER_PRESENTER_CHANGE = "presenter_change";
    private static final String LP_ROOM_SERVER_DOC_UPDATE = "doc_update";

    /**
     * Passing the engine to the superclass registers this server as its signal listener.
     * PBSDKContextImpl creates one instance and shares it for both the room and chat roles.
     */
    public LPMockRoomServer(SAEngine saEngine) {
        super(saEngine);
    }

    /**
     * Cached doc list stream; it stays null until the first getObservableOfDocList call.
     */
    private Flowable<List<LPResRoomDocListModel>> observableOfDocList;

    @Override
    public Flowable<List<LPResRoomDocListModel>> getObservableOfDocList() {
        // The stream is typed as a List of the element class given to the emitter. The keyed path
        // in LPMockWSServer parses each signal of a batch with that class and delivers the whole
        // batch in one callback.
        if (observableOfDocList == null) {
            // The doc, shape, message, user and broadcast streams are passed through observeOn(AndroidSchedulers.mainThread())
            // before being cached.
            observableOfDocList = LPFlowable.create(new LPWSResponseEmitterFlowable<List<LPResRoomDocListModel>>(this,
                    LPResRoomDocListModel.class,
                    LP_ROOM_SERVER_MOCK_DOC_LIST)).observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfDocList;
    }

    private Flowable<List<LPResRoomShapeListModel>> observableOfShapeList;

    @Override
    public Flowable<List<LPResRoomShapeListModel>> getObservableOfShapeList() {
        if (observableOfShapeList == null) {
            // Built the same way as the doc list, with the shape_list key and
            // LPResRoomShapeListModel elements. Because the Flowable is cached, the same emitter
            // object serves every subscription.
            observableOfShapeList = LPFlowable.create(new LPWSResponseEmitterFlowable<List<LPResRoomShapeListModel>>(this,
                    LPResRoomShapeListModel.class,
                    LP_ROOM_SERVER_MOCK_SHAPE_LIST)).observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfShapeList;
    }

    private Flowable<List<LPMessageModel>> observableOfMessageList;

    @Override
    public Flowable<List<LPMessageModel>> getObservableOfMessageList() {
        if (observableOfMessageList == null) {
            // Chat history arrives as one list per batch and is moved to the Android main thread,
            // so subscribers can update views directly.
            observableOfMessageList = LPFlowable.create(new LPWSResponseEmitterFlowable<List<LPMessageModel>>(this,
                    LPMessageModel.class,
                    LP_ROOM_SERVER_MOCK_MESSAGE_LIST)).observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfMessageList;
    }

    private Flowable<List<LPResRoomUserListModel>> observableOfUserList;

    @Override
    public Flowable<List<LPResRoomUserListModel>> getObservableOfUserList() {
        if (observableOfUserList == null) {
            // User list batches; requestUserMore triggers the engine's full user query.
            observableOfUserList = LPFlowable.create(new LPWSResponseEmitterFlowable<List<LPResRoomUserListModel>>(this,
                    LPResRoomUserListModel.class,
                    LP_ROOM_SERVER_MOCK_USER_LIST)).observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfUserList;
    }

    private Flowable<LPMockClearCacheModel> observableOfMockClearMessageOnly;

    @Override
    public Flowable<LPMockClearCacheModel> getObservableOfMockClearMessageOnly() {
        if (observableOfMockClearMessageOnly == null) {
            // Both clear streams share LPMockClearCacheModel but listen on separate keys, so a
            // clear-cache signal never reaches the message-only stream. Both are returned without
            // observeOn(AndroidSchedulers.mainThread()).
            observableOfMockClearMessageOnly = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this,
                    LPMockClearCacheModel.class,
                    LP_ROOM_SERVER_MOCK_CLEAR_MESSAGE_ONLY));
        }
        return observableOfMockClearMessageOnly;
    }

    private Flowable<LPMockClearCacheModel> observableOfMockClearCache;

    @Override
    public Flowable<LPMockClearCacheModel> getObservableOfMockClearCache() {
        // Because this stream has no thread switch, subscribers that touch the UI must switch to
        // the main thread themselves.
        if (observableOfMockClearCache == null) {
            observableOfMockClearCache = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this,
                    LPMockClearCacheModel.class,
                    LP_ROOM_SERVER_MOCK_CLEAR_CACHE));
        }
        return observableOfMockClearCache;
    }

    private Flowable<LPJsonModel> observableOfCustomCastCache;

    @Override
    public Flowable<LPJsonModel> getObservableOfCustomCastCache() {
        if (observableOfCustomCastCache == null) {
            // The custom-cast and doc_update streams are built with Flowable.create and BackpressureStrategy.BUFFER instead
            // of LPFlowable.create. They also skip observeOn(AndroidSchedulers.mainThread()).
            observableOfCustomCastCache = Flowable.create(new LPWSResponseEmitterFlowable<>(this,
                    LPJsonModel.class,
                    LP_ROOM_SERVER_CUSTOM_CAST_CACHE_RES), BackpressureStrategy.BUFFER);
        }
        return observableOfCustomCastCache;
    }

    private Flowable<LPJsonModel> observableOfCustomCastReceive;

    @Override
    public Flowable<LPJsonModel> getObservableOfCustomCastReceive() {
        if (observableOfCustomCastReceive == null) {
            // With BackpressureStrategy.BUFFER, every custom-cast receive event is kept when a
            // subscriber is slower than the engine, and memory grows without bound while it lags.
            observableOfCustomCastReceive = Flowable.create(new LPWSResponseEmitterFlowable<>(this,
                    LPJsonModel.class,
                    LP_ROOM_SERVER_CUSTOM_CAST_RECEIVE), BackpressureStrategy.BUFFER);
        }
        return observableOfCustomCastReceive;
    }

    private Flowable<LPJsonModel> observableOfBroadcastCache;

    @Override
    public Flowable<LPJsonModel> getObservableOfBroadcastCache() {
        if (observableOfBroadcastCache == null) {
            // Broadcast streams carry LPJsonModel like the custom-cast streams, but they go
            // through LPFlowable.create and are moved to the main thread.
            observableOfBroadcastCache = LPFlowable.create(new LPWSResponseEmitterFlowable<LPJsonModel>(this,
                    LPJsonModel.class,
                    LP_ROOM_SERVER_BROADCAST_CACHE_RES)).observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfBroadcastCache;
    }

    private Flowable<LPJsonModel> observableOfBroadcastReceive;

    @Override
    public Flowable<LPJsonModel> getObservableOfBroadcastReceive() {
        if (observableOfBroadcastReceive == null) {
            // The cache key and the receive key each have their own listener entry, so neither
            // broadcast stream sees the other's signals.
            observableOfBroadcastReceive = LPFlowable.create(new LPWSResponseEmitterFlowable<LPJsonModel>(this,
                    LPJsonModel.class,
                    LP_ROOM_SERVER_BROADCAST_RECEIVE)).observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfBroadcastReceive;
    }

    private Observable<LPResRoomNoticeModel> observableOfNotice;

    @Override
    public Observable<LPResRoomNoticeModel> getObservableOfNotice() {
        if (observableOfNotice == null) {
            // Notice streams apply observeOn(AndroidSchedulers.mainThread()). The media and question streams further down
            // are returned without it.
            observableOfNotice = LPObservable.create(new LPWSResponseEmitter<>(this,
                    LPResRoomNoticeModel.class,
                    LP_ROOM_SERVER_NOTICE_RES)).observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfNotice;
    }

    private Observable<LPResRoomNoticeModel> observableOfNoticeChange;

    @Override
    public Observable<LPResRoomNoticeModel> getObservableOfNoticeChange() {
        if (observableOfNoticeChange == null) {
            // Shares LPResRoomNoticeModel with the initial notice stream but listens on
            // notice_change.
            observableOfNoticeChange = LPObservable.create(new LPWSResponseEmitter<>(this,
                    LPResRoomNoticeModel.class,
                    LP_ROOM_SERVER_NOTICE_CHANGE_RES)).observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfNoticeChange;
    }

    private Observable<LPMediaModel> observableOfMedia;

    @Override
    public Observable<LPMediaModel> getObservableOfMedia() {
        if (observableOfMedia == null) {
            // This is an Observable, not a Flowable, so media events have no backpressure
            // handling. They are emitted on whatever thread the engine calls back on.
            observableOfMedia = LPObservable.create(new LPWSResponseEmitter<>(this,
                    LPMediaModel.class,
                    LP_ROOM_SERVER_MEDIA_PUBLISH_BROADCAST));
        }
        return observableOfMedia;
    }

    private Observable<LPMediaModel> observableOfMediaExt;

    @Override
    public Observable<LPMediaModel> getObservableOfMediaExt() {
        if (observableOfMediaExt == null) {
            // Same model as media_publish, but on the media_publish_ext key.
            observableOfMediaExt = LPObservable.create(new LPWSResponseEmitter<>(this,
                    LPMediaModel.class,
                    LP_ROOM_SERVER_MEDIA_PUBLISH_BROADCAST_EXT));
        }
        return observableOfMediaExt;
    }

    private Observable<LPMediaModel> observableOfMediaRepublish;

    @Override
    public Observable<LPMediaModel> getObservableOfMediaRepublish() {
        if (observableOfMediaRepublish == null) {
            // Republish events, again parsed into LPMediaModel on their own key.
            observableOfMediaRepublish = LPObservable.create(new LPWSResponseEmitter<>(this,
                    LPMediaModel.class,
                    LP_ROOM_SERVER_MEDIA_REPUBLISH_BROADCAST));
        }
        return observableOfMediaRepublish;
    }

    private Flowable<LPJsonModel> observableOfDocUpdate;

    @Override
    public Flowable<LPJsonModel> getObservableOfDocUpdate() {
        if (observableOfDocUpdate == null) {
            // Doc updates stay raw JSON: LPMockWSServer wraps the whole signal object as
            // LPJsonModel.data rather than parsing it.
            observableOfDocUpdate = Flowable.create(new LPWSResponseEmitterFlowable<>(this,
                    LPJsonModel.class,
                    LP_ROOM_SERVER_DOC_UPDATE), BackpressureStrategy.BUFFER);
        }
        return observableOfDocUpdate;
    }

    private Observable<LPQuestionSendModel> observableOfQuestionSendRes;

    @Override
    public Observable<LPQuestionSendModel> getObservableOfQuestionSendRes() {
        if (observableOfQuestionSendRes == null) {
            // Each question stream parses into its own model class. A signal whose key has no
            // registered listener is dropped in LPMockWSServer.
            observableOfQuestionSendRes = LPObservable.create(new LPWSResponseEmitter<>(this,
                    LPQuestionSendModel.class,
                    LP_ROOM_QUESTION_SEND_RES));
        }
        return observableOfQuestionSendRes;
    }

    private Observable<LPQuestionPullResModel> observableOfQuestionPullRes;

    @Override
    public Observable<LPQuestionPullResModel> getObservableOfQuestionPullRes() {
        if (observableOfQuestionPullRes == null) {
            observableOfQuestionPullRes = LPObservable.create(new LPWSResponseEmitter<>(this,
                    LPQuestionPullResModel.class,
                    LP_ROOM_QUESTION_PULL_RES));
        }
        return observableOfQuestionPullRes;
    }

    private Observable<LPQuestionPubModel> observableOfQuestionPubRes;

    @Override
    public Observable<LPQuestionPubModel> getObservableOfQuestionPub() {
        if (observableOfQuestionPubRes == null) {
            observableOfQuestionPubRes = LPObservable.create(new LPWSResponseEmitter<>(this,
                    LPQuestionPubModel.class,
                    LP_ROOM_QUESTION_PUB_RES));
        }
        return observableOfQuestionPubRes;
    }

    private Observable<LPPresenterChangeModel> observableOfPresenterChange;

    @Override
    public Observable<LPPresenterChangeModel> getObservableOfPresenterChange() {
        if (observableOfPresenterChange == null) {
            // Presenter changes arrive as single LPPresenterChangeModel events, not lists.
            observableOfPresenterChange = LPObservable.create(new LPWSResponseEmitter<>(this,
                    LPPresenterChangeModel.class,
                    LP_ROOM_SERVER_PRESENTER_CHANGE));
        }
        return observableOfPresenterChange;
    }

    @Override
    public void requestNotice() {
        // Only triggers the engine query and returns nothing; any announcement data arrives later
        // through the engine's signal callback.
        getSAEngine().queryAnnouncement();
    }

    @Override
    public void requestShapeAll(String docId, int page) {
        // docId and page are passed through unchanged to the engine.
        getSAEngine().queryShapes(docId, page);
    }

    @Override
    public void requestUserMore(int pageSize) {
        // pageSize is not forwarded; the engine is asked for all users at once.
        getSAEngine().queryAllUsers();
    }

}
