package com.baijiayun.livebase.models.imodels;

import com.baijiayun.livebase.context.LPConstants;

/**
 * A user of the live room as the views and servers read it.
 */
public interface IUserModel {

    String getUserId();

    String getNumber();

    String getName();

    String getAvatar();

    LPConstants.LPUserType getType();

    LPConstants.LPEndType getEndType();

    int getGroup();
}
