package com.baijiayun.livecore.viewmodels;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserInModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserUpdateModel;

import java.util.List;

import io.reactivex.Observable;

/**
 * The users in the room as the room server reports them.
 */
public interface OnlineUserVM {

    int getUserCount();

    IUserModel getUser(int position);

    /**
     * All users known (teacher, assistants, the current user, students), in that order.
     */
    List<IUserModel> getUserList();

    List<IUserModel> getStudentList();

    IUserModel getUserById(String userId);

    IUserModel getUserByNumber(String userNumber);

    /**
     * Asks the room server for the next page of users.
     */
    void loadMoreUser();

    /**
     * True when the user is in the speak queue.
     */
    boolean isActiveUser(IUserModel user);

    /**
     * Tells the room the current user's audio and video state as the recorder has it.
     */
    void updateMediaState();

    void updateMediaState(LPConstants.MediaState audioState, LPConstants.MediaState videoState);

    boolean enableMyGroupUsersPublish();

    /**
     * True in a 1v1 room whose teacher may leave the stage.
     */
    boolean enable1v1TeacherOffStage();

    void requestKickOutUser(String userNumber);

    Observable<List<IUserModel>> getObservableOfOnlineUser();

    Observable<Integer> getObservableOfOnlineUserCount();

    Observable<LPResRoomUserInModel> getObservableOfUserIn();

    Observable<IUserModel> getObservableOfUserOut();

    Observable<LPResRoomUserUpdateModel> getObservableOfUserUpdate();

    /**
     * The current user was sent out of the room.
     */
    Observable<LPError> getObservableOfKickOut();

    void destroy();
}
