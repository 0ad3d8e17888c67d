/*
 * Loads a paged list of playback courses into an in-memory list and drives the list view and its
 * per-course actions. With no long-term room id it fetches the normal playback list; otherwise it
 * fetches that room's list. refresh clears the list and restarts at page 1, and loadMore advances
 * the page; both call getCourses, whose success path appends through loadCourseSuccess and whose
 * failure path rolls the page back. Rename, delete, publish and cancel-publish send one request
 * each and, on success, only ask the view to notifyDataChange. destroy detaches the view; the
 * course-loading callbacks check for that before touching it.
 */
package com.ixtavan.live.logic.course;

import android.text.TextUtils;

import com.ixtavan.live.data.model.EmptyModel;
import com.ixtavan.live.data.model.PlaybackCourse;
import com.ixtavan.live.data.model.PlaybackCourseListModel;
import com.ixtavan.live.fragment.PlaybackCourseListFragment;
import com.ixtavan.live.network.WebServer;
import com.baijiahulian.android.base.exceptions.NetworkException;
import com.baijiahulian.android.base.network.NetworkManager;
import com.baijiahulian.android.base.user.UserAccount;
import com.baijiahulian.android.base.user.UserInfo;
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig;
import com.baijiayun.videoplayer.ui.playback.PBRoomUI;

import java.util.ArrayList;
import java.util.List;

public class PlaybackCoursePresenter implements PlaybackCourseContract.PlaybackCoursePresenter {
    private static final String TAG = "PlaybackCourse";

    /**
     * One-based page number of the latest request: loadMore raises it before requesting and a
     * failed load lowers it again.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Becomes false once the list holds as many items as the server's total; only refresh sets it
     * back to true.
     */
    private boolean hasMore = true;
    /**
     * Holds every page loaded since the last refresh, and both list getters return this same
     * instance, so callers see later appends and clears.
     */
    private List<PlaybackCourse> coursesList = new ArrayList<>();

    private PlaybackCourseContract.PlaybackCourseView view;
    private String longTermRoomId;

    /**
     * 通过传递roomid，课程列表便是长期直播的课程列表，否则就是正常的的课程列表
     *
     * @param view
     * @param roomId
     */
    public PlaybackCoursePresenter(PlaybackCourseContract.PlaybackCourseView view, String roomId) {
        this.view = view;
        this.longTermRoomId = roomId;
    }

    @Override
    public void destroy() {
        view = null;
    }

    @Override
    public void shareCourse(int position) {
        // position indexes coursesList directly and must lie between 0 and getCount() - 1.
        view.navigateToShare(coursesList.get(position).shareUrl);
    }

    @Override
    public void modifyCourse(String name, String classId) {
        //修改课程名字
        WebServer.getInstance().updatePlaybackCourse(this,name, classId, new NetworkManager.NetworkListener<EmptyModel>() {
            @Override
            public void onSuccess(EmptyModel data, long code) {
                // The local list is left unchanged here; bringing it up to date is left to the
                // view.
                view.notifyDataChange();
            }

            @Override
            public void onFailure(NetworkException e) {
            }
        });
    }

    @Override
    public void enterRoom(String roomId, String session, String info) {
        //跳转到回放直播间
        UserInfo user = UserAccount.getInstance().getCurrentUser();
        // view must be a PlaybackCourseListFragment, because it is cast to one to get a Context,
        // and a user must be logged in; the enter-room result is ignored.
        PBRoomUI.enterPBRoom(((PlaybackCourseListFragment) view).getContext(), roomId, session, info, new VideoPlayerConfig(user.getUserName(), user.getUserNumber()), result -> {
        });
    }

    @Override
    public void deleteCourse(String id) {
        //删除课程
        WebServer.getInstance().deletePlaybackCourse(this, id, new NetworkManager.NetworkListener<EmptyModel>() {
            @Override
            public void onSuccess(EmptyModel data, long code) {
                view.notifyDataChange();
            }

            @Override
            public void onFailure(NetworkException e) {
            }
        });
    }

    @Override
    public void loadMore() {
        //课程列表下拉加载
        if (hasMore) {
            // The page is raised before the request and lowered again if the request fails, so a
            // retry asks for the same page; for example, page 2 becomes 3, the load fails, and
            // page is 2 again.
            page++;
            getCourses();
        } else {
            view.noMoreData();
        }
    }

    @Override
    public void refresh() {
        //刷新课程列表
        view.showRefresh();
        // The list is cleared and the paging reset before the request, so the first page replaces
        // the old items instead of being added after them.
        coursesList.clear();
        page = 1;
        hasMore = true;
        getCourses();
    }

    @Override
    public int getCount() {
        return coursesList.size();
    }

    @Override
    public List<PlaybackCourse> getPlaybackCourseList() {
        return coursesList;
    }

    @Override
    public void cancelPublish(String id,int position) {
        //取消发布课程
        WebServer.getInstance().cancelPublisPlaybackCourse(this, id, new NetworkManager.NetworkListener<EmptyModel>() {
            @Override
            public void onSuccess(EmptyModel data, long code) {
                view.notifyDataChange();
            }

            @Override
            public void onFailure(NetworkException e) {
            }
        });
    }

    @Override
    public void resumePublish(String id,int position) {
        //发布课程
        WebServer.getInstance().publishPlaybackCourse(this, id, new NetworkManager.NetworkListener<EmptyModel>() {
            @Override
            public void onSuccess(EmptyModel data, long code) {
                view.notifyDataChange();
            }

            @Override
            public void onFailure(NetworkException e) {
            }
        });
    }

    @Override
    public List<PlaybackCourse> getLongTermPlaybackCourseList() {
        return coursesList;
    }

    private void getCourses() {
        // A null or empty room id selects the normal course list; any other value selects that
        // long-term room's list.
        if (TextUtils.isEmpty(longTermRoomId))
            WebServer.getInstance().getPlaybackVideoList(this, page, pageSize, new NetworkManager.NetworkListener<PlaybackCourseListModel>() {
                @Override
                public void onSuccess(PlaybackCourseListModel data, long code) {
                    loadCourseSuccess(data);
                }

                @Override
                public void onFailure(NetworkException e) {
                    // The guard keeps page at 1 when the first page fails, since it was never
                    // raised for that request.
                    if (page > 1)
                        page--;
                    if (view != null)
                        view.courseLoadFail(e.getMessage());
                }
            });
        else
            WebServer.getInstance().getLongTermPlaybackVideoList(this, longTermRoomId, page, pageSize, new NetworkManager.NetworkListener<PlaybackCourseListModel>() {
                @Override
                public void onSuccess(PlaybackCourseListModel data, long code) {
                    loadCourseSuccess(data);
                }

                @Override
                public void onFailure(NetworkException e) {
                    if (page > 1)
                        page--;
                    if (view != null)
                        view.courseLoadFail(e.getMessage());
                }
            });
    }

    private void loadCourseSuccess(PlaybackCourseListModel data) {
        if (view == null)
            return;
        // New items go after the earlier pages; only refresh clears the list.
        coursesList.addAll(data.list);
        view.courseLoadSuccess();
        // An empty list after the append means the server returned no courses at all since the
        // last refresh.
        if (coursesList.size() == 0)
            view.showEmptyCourse();

        // This only matches on exact equality. For example, with total 23 and pageSize 10, the
        // sizes after each page are 10, 20 and 23, so hasMore turns false on the third page.
        if (coursesList.size() == data.total)
            hasMore = false;

        // An empty page also makes the view show its no-more-data state, even though hasMore is
        // left unchanged.
        if (data.list.size() == 0)
            view.noMoreData();
    }
}
