/*
 * Keeps an in-memory list of courses for a list screen and reports back through
 * CourseContract.CourseListView. Construction syncs partner details from the server onto the
 * current User. refresh clears the list, calls the repository's refresh and loads a page, while
 * loadMore appends further pages to the same list. Every method taking a position indexes
 * coursesList. The time checks compare the repository's timestamp with each course's startTime and
 * endTime.
 */
package com.ixtavan.live.logic.course;

import android.util.Log;

import com.ixtavan.live.data.Course;
import com.ixtavan.live.data.User;
import com.ixtavan.live.data.model.LoginModel;
import com.ixtavan.live.data.source.CourseDataSource;
import com.ixtavan.live.data.source.CourseRepository;
import com.ixtavan.live.network.WebServer;
import com.baijiahulian.android.base.exceptions.NetworkException;
import com.baijiahulian.android.base.network.NetworkManager;
import com.baijiahulian.android.base.user.UserAccount;
import com.baijiayun.livecore.utils.LPRxUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class CourseListPresenter implements CourseContract.CourseListPresenter {
    /**
     * Page size passed to every getCourses call; getCourses' parameter of the same name shadows
     * it.
     */
    private static final int limit = 10;

    private CourseDataSource repository;
    private CourseContract.CourseListView view;

    private List<Course> coursesList;
    /**
     * Only the latest page load is held, so refresh and destroy can cancel it.
     */
    private Disposable courseListSubscription;

    public CourseListPresenter(CourseContract.CourseListView view) {
        this.repository = CourseRepository.getInstance();
        this.view = view;
        this.coursesList = new ArrayList<>();

        // Runs once per construction; a failed sync is only logged, and the list works either way.
        sync();
    }

    private void sync() {
        WebServer.getInstance().sync(this, new NetworkManager.NetworkListener<LoginModel>() {
            @Override
            public void onSuccess(LoginModel result, long ts) {
                // Copies partner settings onto the cached current user, casting the account's user
                // to User.
                User user = (User) UserAccount.getInstance().getCurrentUser();
                user.contact = result.partnerInfo.contactName;
                user.payType = result.partnerInfo.liveChargeType;
                user.userLimit = result.partnerInfo.userLimit;
                user.avatar = result.partnerInfo.avatar;
            }

            @Override
            public void onFailure(NetworkException exception) {
                Log.e("sync", exception.getMessage());
            }
        });
    }

    private void getCourses(final int limit) {
        courseListSubscription = repository.getCourses(limit, null).subscribe(new Consumer<List<Course>>() {
            @Override
            public void accept(List<Course> courses) {
                // Appends rather than replaces, so pages accumulate until refresh clears the list.
                coursesList.addAll(courses);
                view.courseLoadSuccess();
                LPRxUtils.dispose(courseListSubscription);
                // An empty page still reports success first, then noMoreData.
                if (courses.size() == 0) {
                    view.noMoreData();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                view.courseLoadFail(throwable.getMessage());
                LPRxUtils.dispose(courseListSubscription);
            }
        });
    }

    @Override
    public void shareCourse(int position) {
        view.navigateToShare(coursesList.get(position).roomId);
    }

    @Override
    public void modifyCourse(int position) {
        view.navigateToModify(coursesList.get(position).roomId);
    }

    @Override
    public void enterRoom(int position) {
        view.navigateToRoom(coursesList.get(position));
    }

    @Override
    public void deleteCourse(final int position) {
        // The Course is captured now and later removed by object rather than index, because
        // positions may shift before the delete result arrives.
        final Course course = coursesList.get(position);
        repository.deleteCourse(course).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                // A false result leaves both list and view unchanged.
                if (aBoolean) {
                    coursesList.remove(course);
                    view.showCourseDeleted(course);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Errors are only logged; the view is not told.
                Log.e("deleteCourse", "delete failed", throwable);
            }
        });
    }

    @Override
    public void loadMore() {
        getCourses(CourseListPresenter.limit);
    }

    @Override
    public void refresh() {
        view.showRefresh();
        // Cancels any page load still running, so its results cannot be appended to the cleared
        // list.
        LPRxUtils.dispose(courseListSubscription);
        coursesList.clear();
        repository.refresh();
        getCourses(CourseListPresenter.limit);
    }

    @Override
    public Course getCourse(int position) {
        return coursesList.get(position);
    }

    @Override
    public int getCount() {
        return coursesList.size();
    }

    @Override
    public boolean isStarted(int position) {
        // Strict comparison: when getTS() equals startTime, the course does not count as started
        // yet.
        return repository.getTS() > coursesList.get(position).startTime;
    }

    @Override
    public boolean isEnded(int position) {
        return repository.getTS() > coursesList.get(position).endTime;
    }

    @Override
    public boolean isJoinDisable(int position) {
        // For example, endTime 1000 gives true only once getTS() exceeds 1000 + 10800 = 11800.
        return repository.getTS() > coursesList.get(position).endTime + 3 * 60 * 60;
    }

    @Override
    public void destroy() {
        LPRxUtils.dispose(courseListSubscription);
        // Cleared after cancelling the tracked page load, so the presenter stops holding the
        // screen.
        view = null;
    }
}
