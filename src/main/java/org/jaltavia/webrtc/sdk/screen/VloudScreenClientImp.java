/*
 * Java side of a native screen-sharing client. Native code constructs the object with a client
 * pointer, may give it an observer pointer, and later calls clear, which releases that reference
 * and every sink. Each added renderer is wrapped once into a native sink handle kept in an
 * identity map, so removeRender and clear detach and free exactly the handles created for it.
 * Joining, leaving and observer registration are forwarded to native methods.
 */
package org.jaltavia.webrtc.sdk.screen;

import com.baijiayun.CalledByNative;
import com.baijiayun.JniCommon;
import com.baijiayun.VideoSink;
import com.baijiayun.bjyrtcengine.LogUtil;

import java.util.IdentityHashMap;

import org.jaltavia.webrtc.sdk.VloudViewRenderer;
import org.jaltavia.webrtc.sdk.bean.VloudStreamConfig;

public class VloudScreenClientImp extends VloudScreenClient {
    private static final String TAG = "VloudScreenClient";
    //native 对象指针
    private long nativeClient;
    private long nativeClientObserver; // ReferenceCountd*
    /**
     * Maps each renderer to the native sink made for it. Identity keys mean that two renderers
     * equal by equals still get separate sinks. Each stored handle is removed from the client
     * before it is freed.
     */
    private final IdentityHashMap<VideoSink, Long> sinks = new IdentityHashMap<>();


    @CalledByNative
    public VloudScreenClientImp(long nativeVloudClient) {
        this.nativeClient = nativeVloudClient;
    }

    @CalledByNative
    private void clear() {
        // Zeroing after release lets a repeated clear skip the release instead of dropping the
        // same reference twice.
        if (nativeClientObserver != 0) {
            JniCommon.nativeReleaseRef(nativeClientObserver);
            nativeClientObserver = 0;
        }
        clearRender();
    }

    private void clearRender() {
        LogUtil.d(TAG,"clearRender(): [] " +  this +"  "+ nativeClient);
        // Each handle is detached from the client and then freed. The map is emptied only after
        // the loop, because changing it while iterating its values would throw
        // ConcurrentModificationException.
        for (Long nativeSink : sinks.values()) {
            if (nativeSink == null)
                continue;

            nativeRemoveSink(nativeSink);
            nativeFreeSink(nativeSink);
        }
        sinks.clear();
    }

    @Override
    public void addRender(VloudViewRenderer renderer) {
        LogUtil.d(TAG,"addRender(): [renderer] " +  this +"  "+ nativeClient +"  "+ sinks.size());
        if (renderer == null) {
            throw new IllegalArgumentException("The VideoSink is not allowed to be null");
        }

        // Adding a renderer that is already present does nothing, so a renderer never gets a
        // second sink. The handle is stored in the map before nativeAddSink attaches it.
        if (!sinks.containsKey(renderer)) {
            final long nativeSink = nativeWrapSink(renderer);
            sinks.put(renderer, nativeSink);
            nativeAddSink(nativeSink);
        }
    }

    @Override
    public void removeRender(VloudViewRenderer renderer) {
        LogUtil.d(TAG,"removeRender(): [renderer] " +  this +"  "+ nativeClient +"  "+ sinks.size());
        // Removing from the map first means an unknown or already removed renderer yields null and
        // causes no native call.
        final Long nativeSink = sinks.remove(renderer);
        if (nativeSink != null) {
            nativeRemoveSink(nativeSink);
            nativeFreeSink(nativeSink);
        }
    }

    @CalledByNative
    public long getNativeVloudScreenClient() {
        return nativeClient;
    }

    @CalledByNative
    public void setNativeVloudScreenClientObserver(long nativeScreenObserver){
        // The pointer stored here is the one that clear later releases with
        // JniCommon.nativeReleaseRef.
        this.nativeClientObserver = nativeScreenObserver;
    }


    @Override
    public void joinChannel(String roomId, String userId, String token, VloudStreamConfig config,int role) {
        nativeJoinChannel(roomId,userId,token,config,role);
    }

    @Override
    public void leaveChannel() {
        nativeDisconnect();
    }

    @Override
    public void registerObserver(VloudScreenClientObserver observer) {
        nativeRegisterObserver(observer);
    }



    //native 方法声明
    private native void nativeJoinChannel(String roomId, String userId, String token, VloudStreamConfig config, int role);

    private native void nativeLeaveRoom();

    private native void nativeDisconnect();

    private native void nativeRegisterObserver(VloudScreenClientObserver observer);

    private native void nativeAddSink(long nativeSink);

    private native void nativeRemoveSink(long nativeSink);

    private native void nativeCloseScreen();

    private static native long nativeWrapSink(VideoSink videoSink);

    private static native void nativeFreeSink(long nativeSink);

    /**
     * 枚举 ICE 连接状态。
     */
    public enum IceConnectionState {
        /** 初始化。*/
        INITED,
        /** 连接中。*/
        CONNECTING,
        /** 连接失败。*/
        FAILED,
        /** 连接断开。*/
        DISCONNECTED,
        /** 连接成功。*/
        CONNECTED,
        /** 连接关闭。*/
        CLOSED;

        @CalledByNative("IceConnectionState")
        public static IceConnectionState fromNativeIndex(int nativeIndex) {
            // Maps by declaration order: index 0 is INITED and 4 is CONNECTED, so the native
            // numbering must follow this order. An index outside 0 to 5 throws
            // ArrayIndexOutOfBoundsException.
            return values()[nativeIndex];
        }
    }

    public interface ScreenVideoTrackObserver {

        @CalledByNative("ScreenVideoTrackObserver")
        void onVideoTrackAdded();

        @CalledByNative("ScreenVideoTrackObserver")
        void onVideoTrackRemoved();

        @CalledByNative("ScreenVideoTrackObserver")
        void onFailed(int errorCode, String errorType);


        @CalledByNative("ScreenVideoTrackObserver")
        void OnChannelConnected();


        @CalledByNative("ScreenVideoTrackObserver")
        void onRemoteLeave();

        /**
         * 房间断线。
         */
        @CalledByNative("ScreenVideoTrackObserver")
        void OnChannelDisconnected(boolean isCloud);

        /**
         * 房间重连完成。
         */
        @CalledByNative("ScreenVideoTrackObserver")
        void OnChannelReconnectComplete(boolean success);

        /**
         * 房间重连失败。
         */
        @CalledByNative("ScreenVideoTrackObserver")
        void OnChannelReconnectFailed();


        /**
         * 频道连接失败。
         */
        @CalledByNative("ScreenVideoTrackObserver")
        void OnChannelConnectFailed(int code ,  String description);

        @CalledByNative("ScreenVideoTrackObserver")
        void OnIceConnectionChanged(IceConnectionState state);

    }

}
