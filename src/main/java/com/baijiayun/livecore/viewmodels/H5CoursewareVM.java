/*
 * Declares the operations on a room's H5 coursewares without implementing them. Sending a
 * broadcast returns an LPError, and every other request returns nothing. Their outcomes, along
 * with courseware changes and doc-view updates, are exposed as RxJava Observables.
 */
package com.baijiayun.livecore.viewmodels;

import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livecore.models.LPDocViewUpdateModel;
import com.baijiayun.livecore.models.LPDocumentModel;
import com.baijiayun.livecore.models.LPKVModel;

import java.util.List;

import io.reactivex.Observable;

/**
 * The H5 coursewares of the room and the messages they exchange.
 */
public interface H5CoursewareVM {

    /**
     * Failure comes back as the returned LPError rather than as an exception.
     */
    LPError sendH5CoursewareBroadcast(String msg);

    Observable<LPKVModel> getObservableOfCoursewareBroadcastReceive();

    Observable<LPKVModel> getObservableOfCoursewareBroadcastCacheReceive();

    void requestCoursewareBroadcastCache();

    LPDocumentModel getDocInfoByDocId(String id);

    Observable<Integer> getObservableOfCoursewareChange();

    void deleteCourseware(String fileId);

    List<LPDocumentModel> getAllH5Documents();

    Observable<LPDocViewUpdateModel> getObservableOfH5DocViewUpdate();

    void requestH5DocViewPosition();

    void requestDocViewUpdate(LPDocViewUpdateModel model);

    void destroy();
}
