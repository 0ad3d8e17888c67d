/*
 * Stand-in for the screen-mirroring SDK (com.hpplay), which no registry serves: the mirror playback
 * callbacks that ScreenMirrorDialog implements.
 */
package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.bean.CastBean;

public interface INewPlayerListener {

    void onLoading(CastBean castBean);

    void onStart(CastBean castBean);

    void onPause(CastBean castBean);

    void onCompletion(CastBean castBean, int extra);

    void onStop(CastBean castBean);

    void onSeekComplete(CastBean castBean, int extra);

    void onInfo(CastBean castBean, int type, int extra);

    void onInfo(CastBean castBean, int type, String extra);

    void onError(CastBean castBean, int extra, int code);

    void onVolumeChanged(CastBean castBean, float percent);

    void onPositionUpdate(CastBean castBean, long position, long duration);
}
