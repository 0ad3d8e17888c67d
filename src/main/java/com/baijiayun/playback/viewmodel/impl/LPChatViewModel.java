/*
 * Keeps a bounded, in-memory pool of chat messages for playback. Batches from the room server are
 * parsed, appended and trimmed from the oldest end. Then the whole pool and the batch alone are
 * pushed out on two subjects. A clear-cache signal from either the global view model or the room
 * server empties the pool and republishes it. destroy completes both subjects and disposes the two
 * subscriptions, after which no further updates are emitted.
 */
package com.baijiayun.playback.viewmodel.impl;

import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.livebase.models.LPExpressionModel;
import com.baijiayun.livebase.utils.LPChatMessageParser;
import com.baijiayun.playback.bean.models.LPMessageModel;
import com.baijiayun.playback.bean.models.imodels.IMessageModel;
import com.baijiayun.playback.bean.models.roomresponse.LPMockClearCacheModel;
import com.baijiayun.playback.context.LPSDKContext;
import com.baijiayun.playback.viewmodel.ChatVM;
import io.reactivex.Observable;
import io.reactivex.BackpressureStrategy;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LPChatViewModel extends LPBaseViewModel implements ChatVM {
    /**
     * Starting cap on the pool; setMessagePoolSize can move it anywhere from 100 to 1000.
     */
    private static final int DEFAULT_MESSAGE_POOL_SIZE = 500;
    private PublishSubject<List<IMessageModel>> publishMessageChanged;
    private PublishSubject<List<IMessageModel>> publishSubjectOfMessageReceived;
    private LPChatMessageParser messageParser;

    private Disposable subscriptionOfMessageList;
    private Disposable subscriptMockClearCache;

    private int mMessagePoolSize = DEFAULT_MESSAGE_POOL_SIZE;
    private ArrayList<IMessageModel> mMessagePool = new ArrayList<>();

    public LPChatViewModel(LPSDKContext sdkContext) {
        super(sdkContext);
        initObservables();
        subscribeObservers();
    }

    private void initObservables() {
        publishMessageChanged = PublishSubject.create();
        publishSubjectOfMessageReceived = PublishSubject.create();
        messageParser = new LPChatMessageParser();
    }

    /**
     * 订阅消息列表；收到清空消息的信令时清理消息池
     */
    private void subscribeObservers() {
        subscriptionOfMessageList = getLPSDKContext().getRoomServer().getObservableOfMessageList()
                .subscribe(lpMessageModels -> {
                    // Private messages that are not virtual skip parsing but are still appended to
                    // the pool below.
                    for (LPMessageModel messageModel : lpMessageModels) {
                        if (messageModel.isPrivateChat() && !messageModel.isVirtual) {
                            continue;
                        }
                        messageModel.parse(messageParser);
                    }
                    mMessagePool.addAll(lpMessageModels);
                    // Trimming after the append keeps the pool at most mMessagePoolSize, dropping
                    // the oldest messages first.
                    trimMessagePool();

                    // Emits the pool list itself, so subscribers see later changes made to it; the
                    // batch below is sent as a separate copy.
                    publishMessageChanged.onNext(mMessagePool);
                    publishSubjectOfMessageReceived.onNext(new ArrayList<>(lpMessageModels));
                });

        // Both clear sources are merged into one stream and handled on the Android main thread.
        subscriptMockClearCache = getLPSDKContext().getGlobalVM().getPublishSubjectMockClearCache()
                .toFlowable(BackpressureStrategy.LATEST)
                .mergeWith(getLPSDKContext().getRoomServer().getObservableOfMockClearMessageOnly())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((LPMockClearCacheModel clearMockDataModel) -> {
                    mMessagePool.clear();
                    publishMessageChanged.onNext(mMessagePool);
                });
    }

    private void trimMessagePool() {
        if (mMessagePool.size() <= mMessagePoolSize) {
            return;
        }
        // Removes index 0 once per surplus entry, e.g. 520 messages with a cap of 500 run 20
        // removals.
        for (int i = mMessagePool.size() - mMessagePoolSize; i > 0; i--) {
            mMessagePool.remove(0);
        }
    }

    private void unSubscribeObservers() {
        publishMessageChanged.onComplete();
        publishSubjectOfMessageReceived.onComplete();
        RxUtils.dispose(subscriptionOfMessageList);
        RxUtils.dispose(subscriptMockClearCache);
    }

    @Override
    public void destroy() {
        unSubscribeObservers();
        mMessagePool.clear();
    }

    @Override
    public IMessageModel getMessage(int position) {
        // Out-of-range positions, including negatives, yield null instead of throwing.
        if (position >= 0 && position < mMessagePool.size()) {
            return mMessagePool.get(position);
        }
        return null;
    }

    @Override
    public void release() {
        // Clears the pool and notifies listeners with the empty list, but keeps the subjects open,
        // unlike destroy.
        mMessagePool.clear();
        if (publishMessageChanged != null) {
            publishMessageChanged.onNext(mMessagePool);
        }
    }

    @Override
    public void setExpressions(List<LPExpressionModel> expressions) {
        if (messageParser != null) {
            messageParser.setExpressions(expressions);
        }
    }

    @Override
    public void setMessagePoolSize(int poolSize) {
        // Clamps to the range 100 to 1000, e.g. 50 becomes 100 and 2000 becomes 1000; the pool is
        // only trimmed to the new cap when the next batch arrives.
        mMessagePoolSize = Math.max(100, Math.min(poolSize, 1000));
    }

    @Override
    public HashMap<String, String> getExpressions() {
        return messageParser.getHmEmojiServer();
    }

    @Override
    public int getMessageCount() {
        return mMessagePool.size();
    }

    @Override
    public Observable<List<IMessageModel>> getObservableOfMessageReceived() {
        return publishSubjectOfMessageReceived;
    }

    @Override
    public Observable<List<IMessageModel>> getObservableOfNotifyDataChange() {
        return publishMessageChanged;
    }
}
