/*
 * Runs one playback room. enterRoom first gets the room data, either by fetching play info and
 * downloading the signal files, or by unpacking the downloaded signal package on the io scheduler.
 * Then, on the main thread, it builds the shared SDK context and view models and starts the signal
 * engine, so listeners are subscribed before the first signal. After that, the bound player
 * forwards positions, seeks and speed to the same engine. quitRoom marks the room quitted,
 * disposes every tracked subscription, releases the engine and destroys the view models. Until
 * entry succeeds, the view model getters return null, and calls that need sdkContext fail.
 */
package com.baijiayun.playback.mocklive;

import android.content.Context;
import android.text.TextUtils;

import com.baijiayun.download.DownloadModel;
import com.baijiayun.playback.PBRoom;
import com.baijiayun.playback.bean.PBRoomData;
import com.baijiayun.playback.bean.models.roomresponse.LPResRoomNoticeModel;
import com.baijiayun.playback.context.OnLiveRoomListener;
import com.baijiayun.playback.dataloader.PlayerDataLoader;
import com.baijiayun.playback.dataloader.PrepareSignalTask;
import com.baijiayun.playback.dataloader.UnzipSignalTask;
import com.baijiayun.playback.signalanalysisengine.SAEngine;
import com.baijiayun.playback.viewmodel.ChatVM;
import com.baijiayun.playback.viewmodel.DocListVM;
import com.baijiayun.playback.viewmodel.OnlineUserVM;
import com.baijiayun.playback.viewmodel.ShapeVM;
import com.baijiayun.playback.viewmodel.ToolBoxVM;
import com.baijiayun.playback.viewmodel.impl.LPChatViewModel;
import com.baijiayun.playback.viewmodel.impl.LPDocListViewModel;
import com.baijiayun.playback.viewmodel.impl.LPOnlineUsersViewModel;
import com.baijiayun.playback.viewmodel.impl.LPShapeViewModel;
import com.baijiayun.playback.viewmodel.impl.LPToolBoxViewModel;
import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.bean.VideoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * A playback, online (room id, session id and play token) or offline (the two downloaded models).
 * Entering loads the signal files, builds the mock servers and view models, and then starts the
 * signal engine; the player drives it through updatePosition and seekTo.
 */
public class PBRoomImpl implements PBRoom {

    /** What an offline playback occupies on disk. */
    public static class OfflineEntry {
        /**
         * Passed to the unzip task together with the offline package.
         */
        public long signalSize;
    }

    private final Context context;
    private final long roomId;
    private final long sessionId;
    private final String token;
    /**
     * Null for an online room; isOfflinePlayback checks this field alone.
     */
    private final DownloadModel offlineVideo;
    /**
     * Null for an online room; unzipSignal needs it set whenever offlineVideo is set.
     */
    private final DownloadModel offlineSignal;
    private final OfflineEntry offlineEntry = new OfflineEntry();

    /**
     * The one engine of this room. It feeds the mock servers, is driven by the player and is
     * released in quitRoom.
     */
    private final SAEngine saEngine = new SAEngine();
    /**
     * Tracks entry, outline, cloud video and expression subscriptions. After quitRoom disposes it,
     * anything added later is disposed at once.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Null until entry succeeds. getShapeVM, getObservableOfAnnouncement and requestAnnouncement
     * dereference it.
     */
    private PBSDKContextImpl sdkContext;
    private PBRoomData roomData;
    private LPChatViewModel chatViewModel;
    private LPDocListViewModel docListViewModel;
    private LPOnlineUsersViewModel onlineUsersViewModel;
    private LPToolBoxViewModel toolBoxViewModel;
    /**
     * Every shape view model handed out, kept so quitRoom can destroy each one.
     */
    private final List<LPShapeViewModel> shapeViewModels = new ArrayList<>();
    /**
     * Volatile so the player callbacks see quitRoom's write whatever thread they run on.
     */
    private volatile boolean quitted;

    public PBRoomImpl(Context context, long roomId, long sessionId, String token) {
        this.context = context.getApplicationContext();
        this.roomId = roomId;
        this.sessionId = sessionId;
        this.token = token;
        this.offlineVideo = null;
        this.offlineSignal = null;
        // Creates the loader singleton with a real context, since later getInstance calls ignore
        // their argument.
        PlayerDataLoader.getInstance(this.context);
    }

    public PBRoomImpl(Context context, DownloadModel videoModel, DownloadModel signalModel) {
        this.context = context.getApplicationContext();
        // The ids and play token come from the video model; the signal model is read only when
        // entering.
        this.roomId = videoModel.roomId;
        this.sessionId = videoModel.sessionId;
        this.token = videoModel.videoToken;
        this.offlineVideo = videoModel;
        this.offlineSignal = signalModel;
        PlayerDataLoader.getInstance(this.context);
    }

    @Override
    public void enterRoom(OnEnterRoomListener listener) {
        // An offline room never touches the play info API; it unpacks its package instead.
        Observable<PBRoomData> roomDataObservable = isOfflinePlayback() ? unzipSignal() : loadOnline();
        // Added to disposables so quitRoom cancels an entry still in progress.
        disposables.add(roomDataObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    roomData = data;
                    // The view models must exist before startSignalEngine, or they would miss
                    // early signals; the listener is told last so it sees them ready.
                    createViewModels();
                    startSignalEngine();
                    listener.onEnterRoomSuccess(this);
                }, listener::onEnterRoomFailed));
    }

    /** Play info, then every signal file but the chat segments, which the engine fetches itself. */
    private Observable<PBRoomData> loadOnline() {
        PlayerDataLoader loader = PlayerDataLoader.getInstance(context);
        return loader.getLoadRoomInfoObservable(roomId, sessionId, token)
                .flatMap(data -> {
                    // Collects the signal files to download, skipping any whose entry or url is
                    // null or empty.
                    List<PBRoomData.FileUrl> files = new ArrayList<>();
                    PBRoomData.PBSignal signal = data.signal;
                    // Example: if command is null, only all, user and virtualChatArt are
                    // downloaded.
                    for (PBRoomData.FileUrl fileUrl : new PBRoomData.FileUrl[]{signal.all, signal.command, signal.user, signal.virtualChatArt}) {
                        if (fileUrl != null && !TextUtils.isEmpty(fileUrl.url)) {
                            files.add(fileUrl);
                        }
                    }
                    // concatMap downloads one file at a time, in order, and records each local
                    // file on its FileUrl. The room data is emitted only after all downloads
                    // finish, and any failure fails the entry.
                    return Observable.fromIterable(files)
                            .concatMap(fileUrl -> loader.getDownloadFileObservable(fileUrl.url, loader.getSignalFile(fileUrl.url))
                                    .doOnNext(file -> fileUrl.localFile = file))
                            .ignoreElements()
                            .andThen(Observable.just(data));
                });
    }

    /** Unpacks the downloaded signal package (once; later entries reuse the unpacked files). */
    private Observable<PBRoomData> unzipSignal() {
        // Fixed folder under the cache directory that receives the unpacked files.
        File outDir = new File(context.getCacheDir(), "playback_offline");
        // The package is read from targetFolder/targetName; room, session and package version are
        // passed along to the task.
        UnzipSignalTask task = new UnzipSignalTask(new File(offlineSignal.targetFolder, offlineSignal.targetName).getAbsolutePath(),
                outDir, roomId, sessionId, offlineSignal.version, offlineEntry);
        // Turns the task's callback into a single value: the first onNext emits and completes. The
        // task's onComplete and onSubscribe are ignored.
        return Observable.<PBRoomData>create(emitter -> task.unZipSignal(new Observer<PBRoomData>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(PBRoomData data) {
                // Attaches the offline video model and takes the whiteboard url from it.
                data.videoDownloadModel = offlineVideo;
                data.whiteboardUrl = offlineVideo.whiteboardUrl;
                emitter.onNext(data);
                emitter.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                emitter.onError(e);
            }

            @Override
            public void onComplete() {
            }
        })).subscribeOn(Schedulers.io());
    }

    /** The view models subscribe to the mock servers before the engine sends anything. */
    private void createViewModels() {
        // The context wraps this room's engine, so every view model built on it reads the same
        // replay.
        sdkContext = new PBSDKContextImpl(context, saEngine);
        // Both quiz and question tools are always enabled for this room.
        sdkContext.setRoomListener(new OnLiveRoomListener() {
            @Override
            public boolean enablePlaybackQuizAndAnswer() {
                return true;
            }

            @Override
            public boolean enablePlaybackQuestionAnswer() {
                return true;
            }
        });
        chatViewModel = new LPChatViewModel(sdkContext);
        docListViewModel = new LPDocListViewModel(sdkContext);
        // The online users model also gets the context's global view model.
        onlineUsersViewModel = new LPOnlineUsersViewModel(sdkContext, sdkContext.getGlobalVM());
        toolBoxViewModel = new LPToolBoxViewModel(sdkContext);
    }

    /**
     * Starts replaying. Once the documents are known (the signal file is open), the outline and
     * the cloud videos of the class are fetched when online.
     */
    private void startSignalEngine() {
        // The engine is started in both modes; its subscription is tracked so quitRoom stops it.
        disposables.add(new PrepareSignalTask(saEngine).getPrepareSignalTaskObserver(roomData).subscribe());
        // Offline rooms fetch no outline, cloud videos or expressions.
        if (isOfflinePlayback()) {
            return;
        }
        PlayerDataLoader loader = PlayerDataLoader.getInstance(context);
        // Waits for the first document list change only. The list itself is unused and only
        // decides when the outline request is sent.
        disposables.add(docListViewModel.getObservableOfDocListChanged()
                .take(1)
                .toObservable()
                .flatMap(docs -> loader.getRoomOutlineObservable(roomId, sessionId, token))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(outline -> {
                    // A reply with no list leaves the documents without outline texts.
                    if (outline.list != null) {
                        docListViewModel.handleRoomOutlineList(outline.list);
                    }
                    // One request per cloud video id the engine knows at this moment. These have
                    // no observeOn, so addCloudVideoInfo runs on the io thread, and a failure is
                    // only printed.
                    for (String fid : saEngine.getAllCloudVideoFids()) {
                        disposables.add(loader.getCloudVideoItemObservable(roomId, fid, token)
                                .subscribe(sdkContext::addCloudVideoInfo, Throwable::printStackTrace));
                    }
                }, Throwable::printStackTrace));
        // Fetched at once, alongside the outline chain.
        disposables.add(loader.getEmojiInfoObservable(roomId, token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(expressionData -> {
                    if (expressionData.list != null) {
                        chatViewModel.setExpressions(expressionData.list);
                    }
                }, Throwable::printStackTrace));
    }

    @Override
    public void quitRoom() {
        // Set first so player callbacks stop feeding the engine while it is torn down.
        quitted = true;
        disposables.dispose();
        saEngine.release();
        for (LPShapeViewModel shapeViewModel : shapeViewModels) {
            shapeViewModel.destroy();
        }
        // A null chat model means entry never succeeded. All four models are created together, so
        // this one check covers them and sdkContext.
        if (chatViewModel != null) {
            chatViewModel.destroy();
            docListViewModel.destroy();
            onlineUsersViewModel.destroy();
            toolBoxViewModel.destroy();
            sdkContext.onDestroy();
        }
    }

    @Override
    public String getRoomId() {
        return String.valueOf(roomId);
    }

    @Override
    public String getSessionId() {
        return String.valueOf(sessionId);
    }

    @Override
    public String getRoomToken() {
        return token;
    }

    @Override
    public String getWhiteboardUrl() {
        // Null until entry succeeds; for offline rooms it comes from the video model.
        return roomData == null ? null : roomData.whiteboardUrl;
    }

    /** The page that shows animated documents. */
    public String getAnimPPTUrl() {
        return roomData == null ? null : roomData.animPPTUrl;
    }

    @Override
    public boolean isOfflinePlayback() {
        return offlineVideo != null;
    }

    @Override
    public VideoItem getVideoItem() {
        return roomData == null ? null : roomData.videoItem;
    }

    @Override
    public DownloadModel getOfflineVideo() {
        return offlineVideo;
    }

    @Override
    public ChatVM getChatVM() {
        return chatViewModel;
    }

    @Override
    public DocListVM getDocListVM() {
        return docListViewModel;
    }

    @Override
    public OnlineUserVM getOnlineUserVM() {
        return onlineUsersViewModel;
    }

    @Override
    public ToolBoxVM getToolBoxVM() {
        return toolBoxViewModel;
    }

    @Override
    public ShapeVM getShapeVM(ShapeVM.LPShapeReceiverListener listener) {
        // Each call creates and tracks a new model; it needs entry to have succeeded.
        LPShapeViewModel shapeViewModel = new LPShapeViewModel(sdkContext, listener);
        shapeViewModels.add(shapeViewModel);
        return shapeViewModel;
    }

    @Override
    public Observable<LPResRoomNoticeModel> getObservableOfAnnouncement() {
        return sdkContext.getRoomServer().getObservableOfNoticeChange();
    }

    @Override
    public void requestAnnouncement() {
        sdkContext.getRoomServer().requestNotice();
    }

    @Override
    public void updatePosition(int position) {
        saEngine.updatePosition(position);
    }

    @Override
    public void seekTo(int fromPosition, int toPosition) {
        saEngine.seekTo(fromPosition, toPosition);
    }

    @Override
    public void setPlayRate(float rate) {
        saEngine.setSpeed(rate);
    }

    @Override
    public void bindPlayer(IBJYVideoPlayer player) {
        // The listeners stay registered on the player after quitRoom; the quitted flag is what
        // stops the forwarding.
        player.addOnPlayingTimeChangeListener((currentTime, duration) -> {
            if (!quitted) {
                updatePosition(currentTime);
            }
        });
        player.addOnSeekCompleteListener((fromPosition, toPosition) -> {
            if (!quitted) {
                seekTo(fromPosition, toPosition);
            }
        });
        // Offline plays the local file at targetFolder/targetName. Online uses roomData, so it
        // must be called after entry succeeds.
        if (isOfflinePlayback()) {
            player.setupLocalVideoWithFilePath(new File(offlineVideo.targetFolder, offlineVideo.targetName).getAbsolutePath());
        } else {
            player.setupPlaybackVideo(roomData.videoItem);
        }
    }
}
