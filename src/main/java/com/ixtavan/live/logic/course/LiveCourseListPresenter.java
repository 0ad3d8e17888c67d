/*
 * Shows live courses in pages of 10, fetched from the course repository with the current search
 * text. Each page is appended to one list that every position-based query reads. refresh clears
 * the list, resets the repository and fetches again, and search swaps the query and then
 * refreshes. The started, ended and join-disabled checks compare course times with the
 * repository's timestamp.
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

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class LiveCourseListPresenter implements LiveCourseContract.LiveCourseListPresenter{

    private CourseDataSource repository;

    private LiveCourseContract.LiveCourseListView view;
    /**
     * Pages accumulate here in load order; every position argument indexes this list.
     */
    private List<Course> coursesList;
    private Disposable courseListSubscription;
    //分页加载
    private static final int limit = 10;
    private String query;


    public LiveCourseListPresenter(LiveCourseContract.LiveCourseListView view) {
        this.repository = CourseRepository.getInstance();
        this.view = view;
        this.query = "";
        coursesList = new ArrayList<>();
        // Sync runs once for each presenter; a failure is only logged.
        sync();
    }

    private void sync() {
        WebServer.getInstance().sync(this, new NetworkManager.NetworkListener<LoginModel>() {
            @Override
            public void onSuccess(LoginModel loginModel, long serverTimeMillis) {
                if(UserAccount.getInstance().isLogin()) {
                    User user = (User) UserAccount.getInstance().getCurrentUser();
                }
            }

            @Override
            public void onFailure(NetworkException throwable) {
                Log.e("sync", throwable.getMessage());
            }
        });
    }

    /**
     * No offset is passed, so each call appends whatever the repository returns next for the
     * query.
     */
    private void getCourses(int limit) {
        this.courseListSubscription = repository.getCourses(limit, query)
                .subscribe(courses -> {
                    coursesList.addAll(courses);
                    view.courseLoadSuccess();
                    // This checks the whole list after appending, while noMoreData below looks at
                    // this batch alone. Example: a refresh that returns 0 courses triggers both
                    // showEmptyCourse and noMoreData.
                    if(coursesList.size() == 0) {
                        view.showEmptyCourse();
                    }
                    // Disposed after its single result, so the field only ever holds a load that
                    // is still in progress.
                    LPRxUtils.dispose(courseListSubscription);
                    if(courses.size() == 0) {
                        view.noMoreData();
                    }

                }, throwable -> {
                    view.courseLoadFail(throwable.getMessage());
                    LPRxUtils.dispose(courseListSubscription);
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
    public void deleteCourse(int position) {
        Course course = coursesList.get(position);
        // The course is removed by identity, not by index, and only if the repository reports
        // success.
        repository.deleteCourse(course).subscribe(b -> {
            if (b) {
                coursesList.remove(course);
                view.showCourseDeleted(course);
            }
        }, Throwable::printStackTrace);
    }

    @Override
    public void loadMore() {
        getCourses(limit);
    }

    @Override
    public void refresh() {
        view.showRefresh();
        // Disposing first keeps a load still in flight from appending to the cleared list.
        LPRxUtils.dispose(courseListSubscription);
        coursesList.clear();
        repository.refresh();
        getCourses(limit);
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
        return repository.getTS() > coursesList.get(position).startTime;
    }

    @Override
    public boolean isEnded(int position) {
        return repository.getTS() > coursesList.get(position).endTime;
    }

    @Override
    public boolean isJoinDisable(int position) {
        // Joining stays open for 3 * 3600 = 10800 units of getTS after the end. Example: with
        // endTime 1000, joining is disabled at any timestamp above 11800.
        return repository.getTS() > coursesList.get(position).endTime + 3* 3600;
    }

    @Override
    public boolean isLongTerm(int position) {
        return coursesList.get(position).isLongTermCourse == 1;
    }

    @Override
    public ArrayList<String> getTags(int position) {
        // A missing tag list is returned as a new empty list.
        return coursesList.get(position).tags == null ? new ArrayList<>() : coursesList.get(position).tags;
    }

    @Override
    public void search(String query) {
        this.query = query;
        refresh();
    }

    @Override
    public void destroy() {
        LPRxUtils.dispose(courseListSubscription);
        view = null;
    }
}
