/*
 * Keeps online-user lists from room-server user events and publishes an ordered list: the teacher
 * (unless the current user is the teacher), then assistants, then the current user (unless they
 * are the teacher), then students and visitors. The user-list subscription updates the two
 * synchronized lists, emits the latest count from each batch, and then rebuilds the published
 * list. A clear-cache event from the global view model empties both lists. getUser and
 * getUserCount work out positions from the same lists and the SDK context, so they change as
 * events arrive.
 */
package com.baijiayun.playback.viewmodel.impl;

import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.playback.bean.models.roomresponse.LPMockClearCacheModel;
import com.baijiayun.playback.bean.models.roomresponse.LPResRoomUserListModel;
import com.baijiayun.playback.context.LPSDKContext;
import com.baijiayun.playback.viewmodel.OnlineUserVM;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

public class LPOnlineUsersViewModel extends LPBaseViewModel implements OnlineUserVM {

    /**
     * This is the page size sent once to requestUserMore when the object is built.
     */
    private static int SIZE_PER_PAGE = 30;
    /**
     * 在线用户
     */
    private PublishSubject<List<IUserModel>> psOnlineUserList = PublishSubject.create();
    private PublishSubject<Integer> publishSubjectUserCount = PublishSubject.create();
    /**
     * Vector is wrapped as a synchronizedList, and iteration still needs a manual lock on the
     * list, as getUserById takes.
     */
    private List<LPUserModel> studentArray = Collections.synchronizedList(new Vector<>());
    private List<LPUserModel> assistantArray = Collections.synchronizedList(new Vector<>());

    private Disposable userListSubscription;
    private Disposable mockClearCacheSubscription;

    public LPOnlineUsersViewModel(LPSDKContext LPSDKContext, LPGlobalViewModel globalViewModel) {
        super(LPSDKContext);

        // Each emission is a batch of events handled in order. Only the last user_count_change is
        // kept: in the batch [user_in A, count 5, count 6], A is added and only 6 is emitted.
        userListSubscription = getLPSDKContext().getRoomServer().getObservableOfUserList().subscribe(userModels -> {
            LPResRoomUserListModel resRoomUserCountModel = null;
            for (LPResRoomUserListModel event : userModels) {
                switch (event.messageType) {
                    case "user_in":
                        // Teacher and other user types are never stored here, because the teacher
                        // comes from the SDK context.
                        if (event.user.getType() == LPConstants.LPUserType.Student || event.user.getType() == LPConstants.LPUserType.Visitor) {
                            studentArray.add(event.user);
                        } else if (event.user.getType() == LPConstants.LPUserType.Assistant) {
                            assistantArray.add(event.user);
                        }
                        break;
                    case "user_out":
                        // The user is removed from both lists without checking its type, and
                        // matching uses the lists' equals comparison.
                        studentArray.remove(event.user);
                        assistantArray.remove(event.user);
                        break;
                    case "user_count_change":
                        resRoomUserCountModel = event;
                        break;
                }
            }
            if (resRoomUserCountModel != null) {
                publishSubjectUserCount.onNext(resRoomUserCountModel.userCount);
            }
            // The list is republished after every batch, even one that held only a count change.
            notifyListChange();
        });
        mockClearCacheSubscription = globalViewModel.getPublishSubjectMockClearCache()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mockClearCacheModel -> {
                    // Clearing emits no new list, so subscribers keep the old one until the next
                    // user-list batch.
                    studentArray.clear();
                    assistantArray.clear();
                });
        // The first page is requested only after the user-list subscription is in place.
        getLPSDKContext().getRoomServer().requestUserMore(SIZE_PER_PAGE);
    }

    private void notifyListChange() {
        List<IUserModel> list = new ArrayList<>();
        // The teacher slot goes first, and only when a teacher exists and the current user is not
        // the teacher.
        if (getLPSDKContext().getTeacherUser() != null && getLPSDKContext().getCurrentUser().type != LPConstants.LPUserType.Teacher) {
            list.add(getLPSDKContext().getTeacherUser());
        }
        list.addAll(assistantArray);
        if (getLPSDKContext().getCurrentUser().type != LPConstants.LPUserType.Teacher) {
            list.add(getLPSDKContext().getCurrentUser());
        }
        // The current user is removed from the stored students so that it does not appear twice.
        // This changes studentArray itself.
        studentArray.remove(getLPSDKContext().getCurrentUser());
        list.addAll(studentArray);
        psOnlineUserList.onNext(list);
    }

    @Override
    public void destroy() {
        // The lists are emptied and the subjects completed before both subscriptions are disposed.
        studentArray.clear();
        assistantArray.clear();
        psOnlineUserList.onComplete();
        publishSubjectUserCount.onComplete();
        RxUtils.dispose(mockClearCacheSubscription);
        RxUtils.dispose(userListSubscription);
    }

    @Override
    public IUserModel getUser(int position) {
        // studentCount holds assistantArray.size(). With a teacher, the current user online, 2
        // assistants and 3 students, the count is 7: position 0 is the teacher, 1–2 are
        // assistants, 3 is self (3-2-1==0), and 4–6 map to studentArray indices 0–2
        // (position-2-2).
        if (position >= getUserCount()) {
            return null;
        }
        int studentCount = assistantArray.size();
        boolean hasTeacher = getLPSDKContext().getTeacherUser() != null;
        boolean hasSelf = getLPSDKContext().getCurrentUser().status == LPConstants.LPUserState.Online;
        if (hasTeacher && getLPSDKContext().getCurrentUser().type != LPConstants.LPUserType.Teacher) {
            if (position == 0) {
                return getLPSDKContext().getTeacherUser();
            } else if (position - 1 < studentCount) {
                return assistantArray.get(position - 1);
            } else if ((position - studentCount) - 1 == 0 && hasSelf) {
                return getLPSDKContext().getCurrentUser();
            } else {
                return hasSelf ? studentArray.get(position - studentCount - 2) : studentArray.get(position - studentCount - 1);
            }
        } else {
            // Without a teacher slot every offset shifts down by one. With self online and 2
            // assistants, position 2 is self and position 3 is studentArray index 0.
            if (position < studentCount) {
                return assistantArray.get(position);
            } else if (position - studentCount == 0 && hasSelf) {
                return getLPSDKContext().getCurrentUser();
            } else if (position - studentCount == 0 && !hasSelf) {
                return studentArray.get(0);
            } else {
                return hasSelf ? studentArray.get(position - studentCount - 1) : studentArray.get(position - studentCount);
            }
        }
    }

    @Override
    public IUserModel getUserById(String userNumber) {
        // Without a teacher user, the lookup returns null before searching the lists.
        if (getLPSDKContext().getTeacherUser() == null) {
            return null;
        }
        if (getLPSDKContext().getTeacherUser().getUserId().equals(userNumber)) {
            return getLPSDKContext().getTeacherUser();
        } else {
            synchronized (assistantArray) {
                for (LPUserModel direct : assistantArray) {
                    if (direct.getUserId().equals(userNumber)) {
                        return direct;
                    }
                }
            }
            synchronized (studentArray) {
                for (LPUserModel mediate : studentArray) {
                    if (mediate.getUserId().equals(userNumber)) {
                        return mediate;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public int getUserCount() {
        // hasTeacher already excludes the case where the current user is the teacher, matching
        // getUser. For example, 3 students, 2 assistants, a teacher and self online gives
        // 3+2+1+1=7.
        boolean hasTeacher = getLPSDKContext().getTeacherUser() != null && getLPSDKContext().getCurrentUser().type != LPConstants.LPUserType.Teacher;
        boolean hasSelf = getLPSDKContext().getCurrentUser().status == LPConstants.LPUserState.Online;
        return studentArray.size() + assistantArray.size() + (hasTeacher ? 1 : 0) + (hasSelf ? 1 : 0);
    }

    /**
     * 人数改变
     */
    @Override
    public PublishSubject<Integer> getPublishSubjectUserCount() {
        return publishSubjectUserCount;
    }

    @Override
    public Observable<List<IUserModel>> getObservableOfOnlineUser() {
        return psOnlineUserList;
    }

}
