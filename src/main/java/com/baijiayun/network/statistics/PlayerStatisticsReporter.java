/*
 * Declares the hooks a player calls to feed its statistics: the player objects to observe, the
 * video's initial setup, later definition and CDN switches, raw play events, status changes, and
 * the viewer's identity and group.
 */
package com.baijiayun.network.statistics;

import android.os.Bundle;

import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.bean.VideoItem;
import com.baijiayun.videoplayer.player.IPlayer;
import com.baijiayun.videoplayer.player.PlayerStatus;

/**
 * Reports what a video player does (play, pause, seek, stalls, definition and CDN changes) to the
 * statistics server.
 */
public interface PlayerStatisticsReporter {

    /**
     * Takes the same player twice, as the public IBJYVideoPlayer and as its IPlayer interface.
     */
    void setInternalPlayer(IBJYVideoPlayer videoPlayer, IPlayer playerInterface);

    void onVideoInit(String playType, VideoItem item, VideoDefinition videoDefinition, String cdnUrl, long fileSize);

    void onVideoDefinitionChange(int videoDefinition, long fileSize);

    void onCDNChange(String url, String cdn);

    void onPlayEvent(int event, Bundle bundle);

    void needReportSeek();

    void onStatusChange(PlayerStatus status);

    void release();

    void setUserInfo(String userName, String userIdentity);

    void setUserGroup(int userGroup);
}
