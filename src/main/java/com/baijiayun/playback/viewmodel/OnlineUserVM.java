/*
 * Read side of the replayed user list: lookup by position or user number, the current count, and
 * streams that publish the count and the whole list as they change.
 */
package com.baijiayun.playback.viewmodel;

import com.baijiayun.livebase.models.imodels.IUserModel;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/** The users in the class at the replayed moment. */
public interface OnlineUserVM {
    void destroy();

    IUserModel getUser(int position);

    IUserModel getUserById(String userNumber);

    int getUserCount();

    PublishSubject<Integer> getPublishSubjectUserCount();

    Observable<List<IUserModel>> getObservableOfOnlineUser();
}
