package com.ixtavan.baijiashilian.liveplayer;

import android.view.View;

import com.ixtavan.baijiashilian.liveplayer.camera.CameraGLSurfaceView;
import com.ixtavan.baijiashilian.liveplayer.camera.CameraGLTextureView;

/**
 * Controls a live session: pulling streams (playAV, playAVStart), publishing (publishAV), camera
 * preview, and attaching or detaching audio and video tracks. Stream-scoped calls take a player or
 * channel id, and the meaning of the int results of the start and publish calls is left to the
 * implementation.
 */
public interface LivePlayer {
    /**
     * 开始音视频播放
     *
     * @param publishUrl   发布者的地址
     * @param audioPcmMode 是否是PCM模式
     * @param cameraType   后置视频处理
     * @param camAddr      连麦的流地址
     * @param adaptiveMode 是否自适应模式
     * @param surfaceView  surfaceView显示区域 渲染区域
     */
    int playAV(String publishUrl, boolean audioPcmMode, int cameraType, String camAddr, int adaptiveMode,
               View surfaceView);

    /**
     * 开始音视频播放
     *
     * @param publishUrl   发布地址
     * @param audioPcmMode 是否pcm模式
     * @param cameraType   暂未确定后置视频处理的作用
     * @param camAddr      连麦地址
     * @param adaptiveMode 自适应模式
     * @param surfaceView  渲染区域
     * @param width        当前手机屏幕宽
     * @param height       当前手机屏幕高
     */
    int playAV(String publishUrl, boolean audioPcmMode, int cameraType, String camAddr, int adaptiveMode, View surfaceView, int width, int height);

    /**
     * 开始音视频播放
     *
     * @param publishUrl   发布的流地址
     * @param audioPcmMode 是否是PCM模式
     * @param cameraType   传输后置摄像头参数
     * @param camAddr      连麦地址
     * @param adaptiveMode 自适应模式
     */
    int playAV(String publishUrl, boolean audioPcmMode, int cameraType, String camAddr, int adaptiveMode);

    /**
     * 摄像头开始音视频
     *
     * @param publishUrl   发布的流地址
     * @param audioPcmMode 是否是PCM模式
     * @param cameraType   传输后置摄像头参数
     * @param camAddr      连麦地址
     * @param adaptiveMode 自适应模式
     * @param surfaceView  摄像头 使用的渲染界面
     */
    int playAVStart(String publishUrl, boolean audioPcmMode, int cameraType, String camAddr, int adaptiveMode, View surfaceView, int playerID);

    /**
     * 摄像头开始音视频
     *
     * @param publishUrl   发布的流地址
     * @param audioPcmMode 是否是PCM模式
     * @param cameraType   传输后置摄像头参数
     * @param camAddr      连麦地址
     * @param adaptiveMode 自适应模式
     */
    int playAVStart(String publishUrl, boolean audioPcmMode, int cameraType, String camAddr, int adaptiveMode, int playerID);

    /**
     * 设置是否是pcm模式
     */
    void setAudioPcmEnable(boolean audioPcmEnable);

    /**
     * 加入音轨
     */
    void attachAudio();

    /**
     * 脱离音轨
     */
    void detachAudio();

    /**
     * 加入视轨
     */
    void attachVideo();

    /**
     * 脱离视轨
     */
    void detachVideo();
    /**
     * 断开播放
     */
    void playAVClose(int channelId);

    /**
     * 设置屏幕宽高
     */
    void playDisplayFullRect(int width, int height);

    /**
     * 开启直播
     * 提供调用来发布音视频流
     *
     * @param url          发布的流地址
     * @param cameraType   传输后置摄像头参数
     * @param videoAddress 视频流地址
     */
    int publishAV(String url, int cameraType, String videoAddress);

    /**
     * 停止发布
     */
    void publishAVClose();

    /**
     * 释放直播资源
     */
    void release();

    /**
     * 设置预览模式
     *
     * @param type 显示的参数
     */
    void setLocalDisplayMode(int type);

    /**
     * 设置是否静音输出
     *
     * @param mute 是否静音
     */
    void setOutputMute(boolean mute);

    /**
     * 切换摄像头
     * 设置前置还是后置摄像头
     */
    void switchCamera();

    /**
     * 设置本地预览
     */
    void setLocalPreview(CameraGLSurfaceView surfaceView);

    /**
     * Overload that takes a CameraGLTextureView instead of a CameraGLSurfaceView as the local
     * preview target.
     */
    void setLocalPreview(CameraGLTextureView textureView);

    /**
     * 设置摄像头清晰度参数
     *
     * @param value 传入清晰度
     */
    void setCaptureVideoDefinition(int value);
    /**
     * 美颜所调用的等级调节
     *
     * @param level 等级
     */
    void setBeautyLevel(int level);

    /**
     * 设置闪光灯
     */
    void setFlashLightStatus(boolean enable);

    /**
     * 设置当前的UserId
     */
    void setLocalUserId(int id);

    /**
     * 获取log保存路径
     */
    String getLogFilePath();

    /**
     * 获取播放链接的信息
     * 详情看 {@link LivePlayerInfo}
     */
    LivePlayerInfo getStreamInfo(int playerId);

    /**
     * 获取播放流的视频高度
     */
    int getStreamVideoHeight(int channelId);

    /**
     * Unlike getStreamVideoHeight, this takes no channel id, so the implementation decides which
     * stream it refers to.
     */
    int getVideoHeight();

    /**
     * Width counterpart of getVideoHeight; it likewise takes no channel id.
     */
    int getVideoWidth();

    /**
     * 获取播放流的视频宽度
     */
    int getStreamVideoWidth(int channelId);

    /**
     * Audio counterpart of isVideoAttached, paired with attachAudio and detachAudio.
     */
    boolean isAudioAttached();

    /**
     * 返回当前是否加入视轨
     */
    boolean isVideoAttached();

    /**
     * 设置事件监控
     */
    void setLivePlayerListener(LivePlayerListener listener);

    /**
     * 是否正在发布
     */
    boolean isPublishing();

    /**
     * This interface defines no constants for audioMode, so the accepted values are set by the
     * implementation.
     */
    void setAudioMode(int audioMode);

    /**
     * 静音
     */
    void muteAudio();

    /**
     * 取消静音
     */
    void unmuteAudio();

    /**
     * 设置音量
     *
     * @param volume 0 没音量
     */
    void setVolumeLevel(float volume);
}
