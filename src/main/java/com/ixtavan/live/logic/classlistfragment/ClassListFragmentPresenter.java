/*
 * Loads paged course lists for two statuses and a paged lesson list for one course, and hands the
 * view the combined list of pages received so far. Status 2 and status 3 each have a page counter
 * and an accumulated list. getCourseList restarts a status at page 1, and loadMoreCourseList
 * fetches the next page and appends it. Every network callback checks the view first, so results
 * that arrive after destroy are dropped.
 */
package com.ixtavan.live.logic.classlistfragment;

import com.ixtavan.live.data.model.CourseDetailEntity;
import com.ixtavan.live.data.model.LessonDetailEntity;
import com.ixtavan.live.data.model.LessonListModel;
import com.ixtavan.live.data.model.TotalCourseListModel;
import com.ixtavan.live.network.WebServer;
import com.baijiahulian.android.base.exceptions.NetworkException;
import com.baijiahulian.android.base.network.NetworkManager;

import java.util.ArrayList;
import java.util.List;

public class ClassListFragmentPresenter implements ClassListFragmentContract.Presenter {

    private ClassListFragmentContract.View mView;
    /**
     * Last page fetched: this one for status 2, mPageFinish for status 3 and mPageLesson for the
     * lesson list. loadMoreCourseList requests one past the stored value.
     */
    private int mPageCurrent = 1;
    private int mPageFinish = 1;
    private int mPageLesson = 1;
    /**
     * Pages received for each status; loadMoreCourseList appends to them and getCourseList
     * replaces them.
     */
    private List<CourseDetailEntity> mCourseListCurrent = new ArrayList<>();
    private List<CourseDetailEntity> mCourseListFinish = new ArrayList<>();
    private List<LessonDetailEntity> mLessonList = new ArrayList<>();


    public ClassListFragmentPresenter(ClassListFragmentContract.View view) {
        mView = view;
    }

    @Override
    public void destroy() {
        mView = null;
    }

    @Override
    public void getCourseLessonList(int courseId, int pageCurrent) {
        // Any value other than -1 or 1 leaves the counter and list as they are, so the same page
        // is fetched again and appended. Example: calls with 1, -1, -1 request lesson pages 1, 2
        // and 3.
        if (pageCurrent == -1) {
            mPageLesson++;
        } else if (pageCurrent == 1) {
            mPageLesson = pageCurrent;
            // Making a new list instead of calling clear() leaves the list object already passed
            // to the view unchanged.
            mLessonList = new ArrayList<>();
        }
        WebServer.getInstance().getCourseLessonList(this, courseId, mPageLesson, new NetworkManager.NetworkListener<LessonListModel>() {
            @Override
            public void onSuccess(LessonListModel model, long serverTime) {
                if (mView == null) {
                    return;
                }
                // The view gets the whole accumulated list, not just this page.
                mLessonList.addAll(model.lessonList);
                mView.onGetCourseLessonListSuccess(mLessonList, model.totalCount);
            }

            @Override
            public void onFailure(NetworkException throwable) {
                if (mView == null) {
                    return;
                }
                mView.onGetCourseLessonListFail(throwable.getMessage());
            }
        });
    }


    @Override
    public void getCourseList(int status) {
        // Statuses other than 2 and 3 are fetched but keep no counter or list.
        if (status == 2) {
            mPageCurrent = 1;
        } else if (status == 3) {
            mPageFinish = 1;
        }

        WebServer.getInstance().getTotalCourseList(this, 1, status, new NetworkManager.NetworkListener<TotalCourseListModel>() {
            @Override
            public void onSuccess(TotalCourseListModel totalCourseListModel, long serverTime) {
                if (mView == null) {
                    return;
                }
                if (status == 2) {
                    // The first page becomes the stored list that a later loadMoreCourseList
                    // appends to.
                    mCourseListCurrent = totalCourseListModel.courseList;
                } else if (status == 3) {
                    mCourseListFinish = totalCourseListModel.courseList;
                }
                mView.onGetCourseListSuccess(status, totalCourseListModel.courseList, totalCourseListModel.totalCount);
            }

            @Override
            public void onFailure(NetworkException throwable) {
                if (mView == null) {
                    return;
                }
                mView.onGetCourseListFail(status, throwable.getMessage());
            }
        });
    }

    @Override
    public void loadMoreCourseList(int status) {
        // For a status other than 2 or 3, page 1 is requested and a success reaches neither
        // branch, so the view hears nothing.
        int page = 1;
        if (status == 2) {
            // The counter moves forward before the request and moves back if the request fails,
            // so the next call asks for the same page again.
            page = 1 + mPageCurrent;
            mPageCurrent = page;
        } else if (status == 3) {
            page = 1 + mPageFinish;
            mPageFinish = page;
        }
        final int requestedPage = page;
        WebServer.getInstance().getTotalCourseList(this, page, status, new NetworkManager.NetworkListener<TotalCourseListModel>() {
            @Override
            public void onSuccess(TotalCourseListModel totalCourseListModel, long serverTime) {
                if (mView == null) {
                    return;
                }
                if (status == 2) {
                    mCourseListCurrent.addAll(totalCourseListModel.courseList);
                    mView.onGetCourseListSuccess(status, mCourseListCurrent, totalCourseListModel.totalCount);
                } else if (status == 3) {
                    mCourseListFinish.addAll(totalCourseListModel.courseList);
                    mView.onGetCourseListSuccess(status, mCourseListFinish, totalCourseListModel.totalCount);
                }
            }

            @Override
            public void onFailure(NetworkException throwable) {
                // Rolls back only if no later call has changed the counter. Example: mPageCurrent
                // is 1, so load more requests page 2; if getCourseList resets the counter to 1
                // before the failure arrives, 1 differs from 2 and the reset stays.
                if (status == 2 && mPageCurrent == requestedPage) {
                    mPageCurrent = requestedPage - 1;
                } else if (status == 3 && mPageFinish == requestedPage) {
                    mPageFinish = requestedPage - 1;
                }
                // The rollback runs before this check, so the counter is restored even after
                // destroy.
                if (mView == null) {
                    return;
                }
                mView.onGetCourseListFail(status, throwable.getMessage());
            }
        });
    }
}
