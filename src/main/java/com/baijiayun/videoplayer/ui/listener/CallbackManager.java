package com.baijiayun.videoplayer.ui.listener;

import androidx.core.util.Consumer;

import com.baijiayun.videoplayer.ui.bean.SignModel;
import com.baijiayun.videoplayer.ui.bean.VideoInfoModel;

import java.util.List;

/**
 * Joins the vertical video list screen with the screen that owns the list: the list screen asks
 * for a refresh or the next page, the owner hands back the new list.
 */
public class CallbackManager {
    private static final CallbackManager INSTANCE = new CallbackManager();

    /** The list screen's requests, answered by the screen that loads the list. */
    public interface OnVideoListRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    /** The loaded list, back to the list screen. */
    public interface OnVideoListCallback {
        void onDataChange(List<VideoInfoModel> videoInfoModelList);

        void onLoadNoMoreData();
    }

    private OnVideoListRefreshListener onVideoListRefreshListener;
    private OnVideoListCallback onVideoListCallback;
    /** Told of each sign-in the user makes in the sign dialog; the host app hands it in. */
    private Consumer<SignModel> signModelConsumer;

    private CallbackManager() {
    }

    public static CallbackManager getInstance() {
        return INSTANCE;
    }

    public OnVideoListRefreshListener getOnVideoListRefreshListener() {
        return onVideoListRefreshListener;
    }

    public void setOnVideoListRefreshListener(OnVideoListRefreshListener onVideoListRefreshListener) {
        this.onVideoListRefreshListener = onVideoListRefreshListener;
    }

    public OnVideoListCallback getOnVideoListCallback() {
        return onVideoListCallback;
    }

    public void setOnVideoListCallback(OnVideoListCallback onVideoListCallback) {
        this.onVideoListCallback = onVideoListCallback;
    }

    public Consumer<SignModel> getSignModelConsumer() {
        return signModelConsumer;
    }

    public void setSignModelConsumer(Consumer<SignModel> signModelConsumer) {
        this.signModelConsumer = signModelConsumer;
    }
}
