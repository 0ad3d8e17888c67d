/*
 * Callback pair for an app update result: onSuccess receives the update model, and onError
 * receives the HttpException.
 */
package com.baijiayun.videoplayer;

import com.ixtavan.live.data.model.AppUpdateModel;
import com.baijiayun.network.HttpException;

public interface AppUpdateCallback {
    void onSuccess(AppUpdateModel appUpdateModel);

    void onError(HttpException e);
}
