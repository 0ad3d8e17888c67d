/*
 * Tracks the study room's mode from the room server. While the room is a study room, the
 * constructor merges the status reply and the switch notice into one subscription. It maps each
 * reply's integer status to a mode constant and stores that constant in a field and a replaying
 * subject. Requests to change the mode or to hang up go straight to the room server.
 */
package com.baijiayun.livecore.viewmodels.impl;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.viewmodels.StudyRoomVM;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Follows the study room's mode from study_room_status_res and study_room_change.
 */
public class LPStudyRoomViewModel extends LPBaseViewModel implements StudyRoomVM {

    private final BehaviorSubject<LPConstants.StudyRoomMode> subjectOfMode = BehaviorSubject.create();
    private LPConstants.StudyRoomMode mode;

    public LPStudyRoomViewModel(LPSDKContext sdkContext) {
        super(sdkContext);
        if (isStudyRoom()) {
            // The subscription is made before the status request below, so the reply to that
            // request cannot arrive before anyone is listening; it is added to
            // compositeDisposable.
            compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfStudyRoomStatus()
                    .mergeWith(getLPSDKContext().getRoomServer().getObservableOfStudyRoomSwitch())
                    .subscribe(model -> {
                        if (model.data == null || !model.data.has("status")) {
                            return;
                        }
                        int value = model.data.get("status").getAsInt();
                        // Each constant whose value equals the status is stored and emitted. A
                        // status that matches none leaves the previous mode in place, for example
                        // null before any reply.
                        for (LPConstants.StudyRoomMode m : LPConstants.StudyRoomMode.values()) {
                            if (m.getStudyRoomModeValue() == value) {
                                mode = m;
                                subjectOfMode.onNext(m);
                            }
                        }
                    }));
            getLPSDKContext().getRoomServer().requestStudyRoomStatus();
        }
    }

    @Override
    public boolean isStudyRoom() {
        return getLPSDKContext().getRoomInfo() != null && getLPSDKContext().getRoomInfo().isStudyRoom;
    }

    @Override
    public LPConstants.StudyRoomMode getStudyRoomMode() {
        return mode;
    }

    @Override
    public Observable<LPConstants.StudyRoomMode> getObservableOfStudyRoomMode() {
        return subjectOfMode;
    }

    @Override
    public void requestStudyRoomModeChange(LPConstants.StudyRoomMode mode) {
        // Other roles get no error, and nothing is sent.
        if (getLPSDKContext().isTeacherOrAssistant()) {
            getLPSDKContext().getRoomServer().requestStudyRoomChange(mode);
        }
    }

    @Override
    public void requestHangUp(boolean hangUp) {
        getLPSDKContext().getRoomServer().requestHangUp(hangUp, getLPSDKContext().getCurrentUser().getNumber());
    }
}
