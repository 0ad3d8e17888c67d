/*
 * Keeps the room's other users in one list, matched by user id, filled page by page from user_more
 * answers and patched by user_in, user_out and user_update. After each change, getUserList builds
 * the ordered list that is pushed to subjectOfOnlineUser: the context teacher, then other teachers
 * and assistants, then the current user unless invisible, then students. A user_out naming the
 * current user, or a "logout" command, is reported as a kick-out instead. The constructor
 * subscribes and then requests the first page, so a current user must already be set in the
 * context. Every access to the list synchronizes on the list itself.
 */
package com.baijiayun.livecore.viewmodels.impl;

import android.text.TextUtils;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserInModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserUpdateModel;
import com.baijiayun.livecore.viewmodels.OnlineUserVM;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

/**
 * Keeps the room's users other than the current one: filled page by page from user_more_res and
 * kept up to date by user_in, user_out and user_update.
 */
public class LPOnlineUsersViewModel extends LPBaseViewModel implements OnlineUserVM {

    /**
     * Page size used both for the first request and for every loadMoreUser call.
     */
    private static final int PAGE_SIZE = 30;

    /**
     * Never holds the current user (addUser skips it), and holds at most one entry per user id.
     * Guard every access with synchronized (users).
     */
    private final List<LPUserModel> users = new ArrayList<>();
    /**
     * A BehaviorSubject, so a late subscriber at once gets the last list built.
     */
    private final BehaviorSubject<List<IUserModel>> subjectOfOnlineUser = BehaviorSubject.create();
    /**
     * Fed only by the server's count-change messages. getUserCount instead counts the assembled
     * list, so the two values can differ.
     */
    private final BehaviorSubject<Integer> subjectOfUserCount = BehaviorSubject.create();
    private final PublishSubject<LPResRoomUserInModel> subjectOfUserIn = PublishSubject.create();
    private final PublishSubject<IUserModel> subjectOfUserOut = PublishSubject.create();
    private final PublishSubject<LPResRoomUserUpdateModel> subjectOfUserUpdate = PublishSubject.create();
    private final PublishSubject<LPError> subjectOfKickOut = PublishSubject.create();
    private final LPGlobalViewModel globalViewModel;
    /**
     * Starts true so the first loadMoreUser can send a request. Each page's answer then overwrites
     * it.
     */
    private boolean hasMore = true;

    public LPOnlineUsersViewModel(LPSDKContext sdkContext, LPGlobalViewModel globalViewModel) {
        super(sdkContext);
        this.globalViewModel = globalViewModel;
        // The first page is requested only at the end of subscribe, after every handler is in
        // place.
        subscribe();
    }

    private void subscribe() {
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfUserMore()
                .subscribe(model -> {
                    // The last page decides. Once the server answers false, loadMoreUser sends
                    // nothing more.
                    hasMore = model.hasMore;
                    if (model.userList != null) {
                        for (LPUserModel user : model.userList) {
                            addUser(user);
                        }
                    }
                    // One list emission per page rather than per user, even when the page carries
                    // no users.
                    notifyListChange();
                }));
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfUserIn()
                .subscribe(model -> {
                    // A user_in without a user is dropped, with no event at all.
                    if (model.user == null) {
                        return;
                    }
                    addUser(model.user);
                    subjectOfUserIn.onNext(model);
                    notifyListChange();
                }));
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfUserOut()
                .subscribe(model -> {
                    LPUserModel current = getLPSDKContext().getCurrentUser();
                    // The current user is never in the list, so their own user_out becomes a
                    // kick-out error and the list is left untouched.
                    if (current != null && TextUtils.equals(model.userId, current.getUserId())) {
                        subjectOfKickOut.onNext(LPError.getNewError(LPError.CODE_ERROR_LOGIN_KICK_OUT, "kicked out of the room"));
                        return;
                    }
                    LPUserModel removed = removeUser(model.userId);
                    // Ids not in the list are ignored: no out event and no list emission.
                    if (removed == null) {
                        return;
                    }
                    // If the leaver is the context teacher, the teacher is cleared so getUserList
                    // no longer puts them first. Clearing happens before the events so subscribers
                    // see the updated context.
                    if (getLPSDKContext().getTeacherUser() != null
                            && TextUtils.equals(getLPSDKContext().getTeacherUser().getUserId(), removed.getUserId())) {
                        getLPSDKContext().setTeacherUser(null);
                    }
                    subjectOfUserOut.onNext(removed);
                    notifyListChange();
                }));
        // A teacher's kick-out arrives as a "logout" command addressed to the current user.
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfCommandReceive()
                .filter(model -> model.data != null && model.data.has("command_type")
                        && "logout".equals(model.data.get("command_type").getAsString()))
                .subscribe(model -> subjectOfKickOut.onNext(
                        LPError.getNewError(LPError.CODE_ERROR_LOGIN_KICK_OUT, "kicked out of the room"))));
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfUserUpdate()
                .subscribe(model -> {
                    // getUserById can also return the current user or the context teacher, so
                    // their states are patched in place too. A null state means unchanged. The
                    // update event is sent even when the user is unknown.
                    IUserModel user = getUserById(model.userId);
                    if (user instanceof LPUserModel) {
                        LPUserModel userModel = (LPUserModel) user;
                        if (model.audioState != null) userModel.audioState = model.audioState;
                        if (model.videoState != null) userModel.videoState = model.videoState;
                    }
                    subjectOfUserUpdate.onNext(model);
                }));
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfUserCountChange()
                .subscribe(model -> subjectOfUserCount.onNext(model.userCount)));
        // Reads groupId from the current user, so it throws if no current user is set at
        // construction.
        getLPSDKContext().getRoomServer().requestUserMore(PAGE_SIZE, getLPSDKContext().getCurrentUser().groupId);
    }

    /**
     * Skips the current user. A known id is replaced in place, keeping its position; a new id is
     * appended. Example: users [A, B] and B arrives again gives [A, B'], where B' is the new
     * object.
     */
    private void addUser(LPUserModel user) {
        LPUserModel current = getLPSDKContext().getCurrentUser();
        if (current != null && TextUtils.equals(current.getUserId(), user.getUserId())) {
            return;
        }
        synchronized (users) {
            boolean replaced = false;
            for (int i = 0; i < users.size(); i++) {
                if (TextUtils.equals(users.get(i).getUserId(), user.getUserId())) {
                    users.set(i, user);
                    replaced = true;
                    break;
                }
            }
            if (!replaced) {
                users.add(user);
            }
        }
        // Only a Teacher with groupId 0 becomes the context teacher. Teachers with any other
        // groupId stay only in the list.
        if (user.getType() == LPConstants.LPUserType.Teacher && user.groupId == 0) {
            getLPSDKContext().setTeacherUser(user);
        }
    }

    /**
     * Returns the removed model, or null if no entry has that id. Ids are unique, so the first
     * match is the only one.
     */
    private LPUserModel removeUser(String userId) {
        synchronized (users) {
            for (int i = 0; i < users.size(); i++) {
                if (TextUtils.equals(users.get(i).getUserId(), userId)) {
                    return users.remove(i);
                }
            }
        }
        return null;
    }

    private void notifyListChange() {
        // Emits a freshly built list each time, so subscribers may keep it.
        subjectOfOnlineUser.onNext(getUserList());
    }

    @Override
    public List<IUserModel> getUserList() {
        // Builds a new list on every call. Example: teacher T, assistant A, students S1 and S2,
        // current student C gives [T, A, C, S1, S2]. When the teacher is the current user, it
        // appears once, in the current user's slot.
        List<IUserModel> list = new ArrayList<>();
        List<IUserModel> students = new ArrayList<>();
        LPUserModel teacher = getLPSDKContext().getTeacherUser();
        LPUserModel current = getLPSDKContext().getCurrentUser();
        if (teacher != null && current != null && !TextUtils.equals(teacher.getUserId(), current.getUserId())) {
            list.add(teacher);
        }
        synchronized (users) {
            for (LPUserModel user : users) {
                // Reference check: addUser sets the very stored object as teacher, so the teacher
                // is not added twice.
                if (user == teacher) continue;
                if (user.getType() == LPConstants.LPUserType.Teacher || user.getType() == LPConstants.LPUserType.Assistant) {
                    list.add(user);
                } else {
                    students.add(user);
                }
            }
        }
        // An invisible current user is left out, and so is not counted by getUserCount.
        if (current != null && current.status != LPConstants.LPUserState.Invisible) {
            list.add(current);
        }
        list.addAll(students);
        return list;
    }

    @Override
    public int getUserCount() {
        // Includes the teacher and the current user, and rebuilds the whole list on every call.
        return getUserList().size();
    }

    @Override
    public IUserModel getUser(int position) {
        List<IUserModel> list = getUserList();
        // An index out of range gives null rather than throwing. Each call rebuilds the list, so a
        // position is only valid against a list built at the same moment.
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    @Override
    public List<IUserModel> getStudentList() {
        // Only Student entries from the stored list are returned. The current user and the context
        // teacher are never included.
        List<IUserModel> list = new ArrayList<>();
        synchronized (users) {
            for (LPUserModel user : users) {
                if (user.getType() == LPConstants.LPUserType.Student) {
                    list.add(user);
                }
            }
        }
        return list;
    }

    @Override
    public IUserModel getUserById(String userId) {
        // Searches the current user first, then the list, and finally the context teacher, who may
        // be missing from the list. Returns null when none match.
        LPUserModel current = getLPSDKContext().getCurrentUser();
        if (current != null && TextUtils.equals(current.getUserId(), userId)) {
            return current;
        }
        synchronized (users) {
            for (LPUserModel user : users) {
                if (TextUtils.equals(user.getUserId(), userId)) {
                    return user;
                }
            }
        }
        LPUserModel teacher = getLPSDKContext().getTeacherUser();
        return teacher != null && TextUtils.equals(teacher.getUserId(), userId) ? teacher : null;
    }

    @Override
    public IUserModel getUserByNumber(String userNumber) {
        // Same search order as getUserById, but with no context-teacher fallback.
        LPUserModel current = getLPSDKContext().getCurrentUser();
        if (current != null && TextUtils.equals(current.getNumber(), userNumber)) {
            return current;
        }
        synchronized (users) {
            for (LPUserModel user : users) {
                if (TextUtils.equals(user.getNumber(), userNumber)) {
                    return user;
                }
            }
        }
        return null;
    }

    @Override
    public void loadMoreUser() {
        // Once the last page reported no more users, calls do nothing.
        if (!hasMore) {
            return;
        }
        getLPSDKContext().getRoomServer().requestUserMore(PAGE_SIZE, getLPSDKContext().getCurrentUser().groupId);
    }

    @Override
    public boolean isActiveUser(IUserModel user) {
        if (user == null) {
            return false;
        }
        // A user counts as active when any stage media in the speak queue belongs to their user
        // id.
        for (IMediaModel media : getLPSDKContext().getSpeakQueueVM().getActiveUserList()) {
            if (media.getUser() != null && TextUtils.equals(media.getUser().getUserId(), user.getUserId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void updateMediaState() {
        LPUserModel current = getLPSDKContext().getCurrentUser();
        // Resends the current user's stored states. Throws if no current user is set.
        updateMediaState(current.audioState, current.videoState);
    }

    @Override
    public void updateMediaState(LPConstants.MediaState audioState, LPConstants.MediaState videoState) {
        LPUserModel current = getLPSDKContext().getCurrentUser();
        // The local model is updated first, then the update is sent with the room id as a string
        // and the user's number.
        current.audioState = audioState;
        current.videoState = videoState;
        getLPSDKContext().getRoomServer().requestUserUpdate(String.valueOf(getLPSDKContext().getRoomInfo().roomId),
                current.getNumber(), audioState, videoState);
    }

    @Override
    public boolean enableMyGroupUsersPublish() {
        return getLPSDKContext().enableMyGroupUsersPublish();
    }

    @Override
    public boolean enable1v1TeacherOffStage() {
        // True only in a one-on-one room whose partner config also enables it.
        return getLPSDKContext().getRoomInfo().roomType == LPConstants.LPRoomType.OneOnOne
                && getLPSDKContext().getPartnerConfig().enable1v1TeacherOffStage;
    }

    @Override
    public void requestKickOutUser(String userNumber) {
        // Callers who are neither teacher nor assistant, in the room or in a group, are ignored
        // silently.
        if (!getLPSDKContext().isTeacherOrAssistant() && !getLPSDKContext().isGroupTeacherOrAssistant()) {
            return;
        }
        getLPSDKContext().getRoomServer().requestKickOutUser(userNumber, false, false);
    }

    @Override
    public Observable<List<IUserModel>> getObservableOfOnlineUser() {
        return subjectOfOnlineUser;
    }

    @Override
    public Observable<Integer> getObservableOfOnlineUserCount() {
        return subjectOfUserCount;
    }

    @Override
    public Observable<LPResRoomUserInModel> getObservableOfUserIn() {
        return subjectOfUserIn;
    }

    @Override
    public Observable<IUserModel> getObservableOfUserOut() {
        return subjectOfUserOut;
    }

    @Override
    public Observable<LPResRoomUserUpdateModel> getObservableOfUserUpdate() {
        return subjectOfUserUpdate;
    }

    @Override
    public Observable<LPError> getObservableOfKickOut() {
        return subjectOfKickOut;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Clears the list only after super.destroy has run.
        synchronized (users) {
            users.clear();
        }
    }
}
