/*
 * Declares the callback through which an app update check reports either the parsed update data or
 * an HTTP failure.
 */
package com.ixtavan.live.upgrade;

import com.baijiahulian.common.networkv2.HttpException;
import com.ixtavan.live.data.model.AppUpdateModel;

public interface AppCheckUpdateCallback {
    void onSuccess(AppUpdateModel appUpdate);
    void onFailure(HttpException e);
}
