package com.baijiayun.livecore.models.imodels;

/**
 * The room announcement: its text and an optional link.
 */
public interface IAnnouncementModel {

    String getContent();

    String getLink();
}
