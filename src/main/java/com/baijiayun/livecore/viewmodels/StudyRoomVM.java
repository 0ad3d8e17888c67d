package com.baijiayun.livecore.viewmodels;

import com.baijiayun.livebase.context.LPConstants;

import io.reactivex.Observable;

/**
 * A self-study room: who studies, who is away, and the tutoring sessions.
 */
public interface StudyRoomVM {

    boolean isStudyRoom();

    LPConstants.StudyRoomMode getStudyRoomMode();

    Observable<LPConstants.StudyRoomMode> getObservableOfStudyRoomMode();

    /**
     * Teacher: switches the room between self-study and discussion.
     */
    void requestStudyRoomModeChange(LPConstants.StudyRoomMode mode);

    /**
     * The current user leaves the desk (true) or comes back.
     */
    void requestHangUp(boolean hangUp);

    void destroy();
}
