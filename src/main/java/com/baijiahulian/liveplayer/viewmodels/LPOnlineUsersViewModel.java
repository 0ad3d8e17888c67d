/*
 * Keeps the roster of online users for a list view. Students and visitors go in a map sorted by
 * numeric id, assistants in a hash map. The roster is filled from paged user-more responses, from
 * active-user lists (assistants only) and from user-in and user-out events of the global view
 * model, and the fragment is told after each change. getUserCount() and getUser() present it as
 * one flat list: the teacher when present and the viewer is not the teacher, then assistants, the
 * current user, then students. setMainViewModel() must be called before getInitialUser(), and
 * onDestroy() ends all five subscriptions.
 */
package com.baijiahulian.liveplayer.viewmodels;

import com.baijiahulian.liveplayer.context.LPConstants;
import com.baijiahulian.liveplayer.context.LPSDKContext;
import com.baijiahulian.liveplayer.database.LPUserModel;
import com.baijiahulian.liveplayer.models.roomresponse.LPResRoomActiveUserListModel;
import com.baijiahulian.liveplayer.models.roomresponse.LPResRoomUserMoreModel;
import com.baijiahulian.liveplayer.utils.LPBackPressureBufferedSubscriber;
import com.baijiahulian.liveplayer.utils.LPRxUtils;

import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LPOnlineUsersViewModel extends LPBaseViewModel {

    private LPOnlineUsersFragmentInterface lpOnlineUsersFragmentInterface;

    private LPGlobalViewModel mainViewModel;

    /**
     * Keyed by Integer.parseInt(userId), so user ids must be numeric; the skip-list keeps students
     * in id order for getUser(), while assistant order follows the hash map.
     */
    private ConcurrentSkipListMap<Integer, LPUserModel> studentList;
    private ConcurrentHashMap<Integer, LPUserModel> assistantList;

    private Subscription userMoreSubscription;
    private Subscription userActiveSubscription;
    private Subscription userCountChangeSubscription;
    private Subscription userInSubscription;
    private Subscription userOutSubscription;

    /**
     * Page size for each requestUserMore call.
     */
    private static final int SIZE_PER_PAGE = 30;

    /**
     * 根据用户类型字段去重
     *
     * @param user 学生、游客与助教按id判断，其他类型一律视为重复
     */
    private boolean isUserDistinct(LPUserModel user) {
        // True means "already known or not listed", and the stream filter negates it. Null-type
        // users are checked against the student map, and any type other than the three listed is
        // always rejected.
        boolean isDistinct;
        if (user.type == LPConstants.LPUserType.Student
                || user.type == LPConstants.LPUserType.Visitor || user.type == null)
            isDistinct = studentList.containsKey(Integer.parseInt(user.userId));
        else if (user.type == LPConstants.LPUserType.Assistant)
            isDistinct = assistantList.containsKey(Integer.parseInt(user.userId));
        else
            isDistinct = true;
        return isDistinct;
    }

    public LPOnlineUsersViewModel(LPSDKContext sdkContext, LPOnlineUsersFragmentInterface fragmentInterface) {
        super(sdkContext);
        this.lpOnlineUsersFragmentInterface = fragmentInterface;

        studentList = new ConcurrentSkipListMap<>();
        assistantList = new ConcurrentHashMap<>();

        // Runs on the io scheduler. Each page is flattened into users, offline, already known and
        // self entries are dropped, defaults are filled, the user is stored, and the fragment is
        // notified once per user on the main thread.
        userMoreSubscription = getLPSDKContext().getRoomServer().getObservableOfUserMore()
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<LPResRoomUserMoreModel, Observable<? extends LPUserModel>>() {
                    @Override
                    public Observable<? extends LPUserModel> call(LPResRoomUserMoreModel lpResRoomUserMoreModel) {
                        return Observable.from(lpResRoomUserMoreModel.userList);
                    }
                }).filter(new Func1<LPUserModel, Boolean>() {
                    @Override
                    public Boolean call(LPUserModel lpUserModel) {
                        return lpUserModel.status == LPConstants.LPUserState.Online;
                    }
                }).filter(new Func1<LPUserModel, Boolean>() {
                    @Override
                    public Boolean call(LPUserModel user) {
                        return !isUserDistinct(user)
                                && !user.userId.equals(getLPSDKContext().getCurrentUser().userId);
                    }
                }).doOnNext(new Action1<LPUserModel>() {
                    @Override
                    public void call(LPUserModel user) {
                        user.joinTime = new Date();
                        // Filled after the duplicate check, so a null-type user ends up stored as
                        // a Visitor in the student map.
                        if (user.type == null) user.type = LPConstants.LPUserType.Visitor;
                        if (user.endType == null) user.endType = LPConstants.LPEndType.PC_HTML;
                    }
                }).doOnNext(new Action1<LPUserModel>() {
                    @Override
                    public void call(LPUserModel user) {
                        if (user.type == LPConstants.LPUserType.Student
                                || user.type == LPConstants.LPUserType.Visitor) {
                            studentList.put(Integer.parseInt(user.userId), user);
                        } else if (user.type == LPConstants.LPUserType.Assistant) {
                            assistantList.put(Integer.parseInt(user.userId), user);
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LPUserModel>() {
                    @Override
                    public void call(LPUserModel user) {
                        if (lpOnlineUsersFragmentInterface != null) {
                            lpOnlineUsersFragmentInterface.notifyUserChange();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // An error is only printed, and RxJava ends this subscription, so later
                        // user-more pages are not processed.
                        throwable.printStackTrace();
                    }
                });
    }

    public void setMainViewModel(LPGlobalViewModel lpMainViewModel) {
        this.mainViewModel = lpMainViewModel;

        // Adds assistants from active-user lists without notifying the fragment and without
        // switching threads.
        userActiveSubscription = lpMainViewModel.getPublishSubjectActiveUser().flatMap(new Func1<LPResRoomActiveUserListModel, Observable<? extends LPUserModel>>() {
            @Override
            public Observable<? extends LPUserModel> call(LPResRoomActiveUserListModel lpResRoomActiveUserListModel) {
                return Observable.from(lpResRoomActiveUserListModel.user_list);
            }
        }).filter(new Func1<LPUserModel, Boolean>() {
            @Override
            public Boolean call(LPUserModel lpUserModel) {
                return lpUserModel.type == LPConstants.LPUserType.Assistant;
            }
        }).subscribe(new Action1<LPUserModel>() {
            @Override
            public void call(LPUserModel lpUserModel) {
                assistantList.put(Integer.parseInt(lpUserModel.userId), lpUserModel);
            }
        });

        userCountChangeSubscription = lpMainViewModel.getObservableOfUserCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer userCount) {
                        if (lpOnlineUsersFragmentInterface != null) {
                            lpOnlineUsersFragmentInterface.updateUserCount(userCount);
                        }
                    }
                });

        // Buffers up to 1000 pending joins and ignores the current user. A teacher or other type
        // is not stored but still triggers a notification.
        userInSubscription = lpMainViewModel.getPublishSubjectUserIn()
                .onBackpressureBuffer(1000)
                .filter(new Func1<LPUserModel, Boolean>() {
                    @Override
                    public Boolean call(LPUserModel lpUserModel) {
                        return !lpUserModel.userId.equals(getLPSDKContext().getCurrentUser().userId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LPBackPressureBufferedSubscriber<LPUserModel>() {
                    @Override
                    public void call(LPUserModel lpUserModel) {
                        if (lpUserModel.type == LPConstants.LPUserType.Student
                                || lpUserModel.type == LPConstants.LPUserType.Visitor) {
                            studentList.put(Integer.parseInt(lpUserModel.userId), lpUserModel);
                        } else if (lpUserModel.type == LPConstants.LPUserType.Assistant) {
                            assistantList.put(Integer.parseInt(lpUserModel.userId), lpUserModel);
                        }
                        if (lpOnlineUsersFragmentInterface != null) {
                            lpOnlineUsersFragmentInterface.notifyUserChange();
                        }
                    }
                });

        userOutSubscription = lpMainViewModel.getPublishSubjectUserOut()
                .onBackpressureBuffer(1000)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LPBackPressureBufferedSubscriber<String>() {
                    @Override
                    public void call(String userId) {
                        // Removes from the student map first, otherwise from the assistant map; an
                        // unknown id still triggers a notification.
                        if (studentList.containsKey(Integer.parseInt(userId)))
                            studentList.remove(Integer.parseInt(userId));
                        else if (assistantList.containsKey(Integer.parseInt(userId)))
                            assistantList.remove(Integer.parseInt(userId));
                        if (lpOnlineUsersFragmentInterface != null) {
                            lpOnlineUsersFragmentInterface.notifyUserChange();
                        }
                    }
                });
    }

    public void onDestroy() {
        LPRxUtils.unSubscribe(userMoreSubscription);
        LPRxUtils.unSubscribe(userCountChangeSubscription);
        LPRxUtils.unSubscribe(userInSubscription);
        LPRxUtils.unSubscribe(userOutSubscription);
        LPRxUtils.unSubscribe(userActiveSubscription);
    }

    /**
     * 获取已有用户信息
     */
    public void getInitialUser() {
        // Reads the count from mainViewModel, so setMainViewModel() must have been called; it does
        // nothing when no fragment is attached.
        if (lpOnlineUsersFragmentInterface != null) {
            lpOnlineUsersFragmentInterface.updateUserCount(mainViewModel.getUserCount());
            getMoreUsers();
        }
    }

    /**
     * 获取更多用户信息
     */
    public void getMoreUsers() {
        getLPSDKContext().getRoomServer().requestUserMore(SIZE_PER_PAGE);
    }

    public int getUserCount() {
        // Example: a student viewer, teacher present, 2 assistants and 5 students gives 1 + 1 + 2
        // + 5 = 9.
        int count = 0;
        if (getLPSDKContext().getTeacherUser() != null
                && getLPSDKContext().getCurrentUser().type != LPConstants.LPUserType.Teacher)
            ++count;
        ++count;//current user
        count += assistantList.size();
        count += studentList.size();
        return count;
    }

    /**
     * 获取相应位置用户的信息  position:[0,getUserCount()-1]
     */
    public LPUserModel getUser(int position) {

        // Same example: the teacher is at 0, assistantStartIndex 1, selfStartIndex 3,
        // studentStartIndex 4, so positions 1–2 are assistants, 3 is the viewer and 4–8 map to
        // student indices 0–4. Each lookup builds a new array of the map's values.
        int assistantStartIndex = ((getLPSDKContext().getTeacherUser() != null
                && getLPSDKContext().getCurrentUser().type != LPConstants.LPUserType.Teacher) ? 1 : 0);
        int selfStartIndex = assistantStartIndex + assistantList.size();
        int studentStartIndex = selfStartIndex + 1;

        if (getLPSDKContext().getTeacherUser() != null
                && getLPSDKContext().getCurrentUser().type != LPConstants.LPUserType.Teacher) {
            if (position == assistantStartIndex - 1)
                return getLPSDKContext().getTeacherUser();
            else if (position < selfStartIndex)
                return (LPUserModel) assistantList.values().toArray()[position - assistantStartIndex];
            else if (position - selfStartIndex == 0)
                return getLPSDKContext().getCurrentUser();
            else
                return (LPUserModel) studentList.values().toArray()[position - studentStartIndex];
        } else {//no teacher entry before the assistants
            // With no teacher entry, assistants start at 0; a teacher viewer appears in the self
            // slot.
            if (position < selfStartIndex)
                return (LPUserModel) assistantList.values().toArray()[position];
            else if (position - selfStartIndex == 0)
                return getLPSDKContext().getCurrentUser();
            else
                return (LPUserModel) studentList.values().toArray()[position - studentStartIndex];
        }
    }

    /**
     * Implemented by the list view: updateUserCount gets the global count and notifyUserChange is
     * called after every roster change.
     */
    public interface LPOnlineUsersFragmentInterface {
        /**
         * update the number of online users
         */
        void updateUserCount(int userCount);

        void notifyUserChange();
    }
}
