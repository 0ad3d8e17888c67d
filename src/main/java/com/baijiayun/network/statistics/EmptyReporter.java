/*
 * No-op PlayerStatisticsReporter. Every callback has an empty body, from player attachment and
 * video init through definition, CDN, play-event, seek and status changes to release and user
 * info. Using it therefore turns statistics reporting off while callers keep the same interface.
 */
package com.baijiayun.network.statistics;

import android.os.Bundle;

import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.bean.VideoItem;
import com.baijiayun.videoplayer.player.IPlayer;
import com.baijiayun.videoplayer.player.PlayerStatus;

/**
 * <pre>
 *     desc   : 空的reporter，不做任何统计上报
 * </pre>
 */
public class EmptyReporter implements PlayerStatisticsReporter {
  /**
   * Keeps no reference to either player object.
   */
  @Override
  public void setInternalPlayer(IBJYVideoPlayer videoPlayer, IPlayer playerInterface) {

  }

  @Override
  public void onVideoInit(String playType, VideoItem item, VideoDefinition videoDefinition, String cdnUrl, long time) {

  }

  @Override
  public void onVideoDefinitionChange(int def, long time) {

  }

  @Override
  public void onCDNChange(String currentCdn, String target) {

  }

  @Override
  public void onPlayEvent(int eventCode, Bundle bundle) {

  }

  @Override
  public void needReportSeek() {

  }

  @Override
  public void onStatusChange(PlayerStatus status) {

  }

  /**
   * Holds nothing to free, so calling release any number of times, or never, has no effect.
   */
  @Override
  public void release() {

  }

  @Override
  public void setUserInfo(String userName, String userNumber) {

  }

  @Override
  public void setUserGroup(int userGroup) {

  }
}
