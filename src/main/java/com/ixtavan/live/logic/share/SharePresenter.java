/*
 * Loads a course by id, shows it with the student role selected by default, then fetches the
 * room's share data in the background. The check methods record the chosen role and, once the
 * course exists, show that role's join code. getShareMessageByPlatform then reads the stored share
 * result for that role. The course subscription lives until destroy disposes it and drops the
 * view.
 */
package com.ixtavan.live.logic.share;

import com.ixtavan.live.AppConstants;
import com.ixtavan.live.data.Course;
import com.ixtavan.live.data.model.ShareResultModel;
import com.ixtavan.live.data.source.CourseRepository;
import com.ixtavan.live.network.WebServer;
import com.baijiayun.bjyutils.StringUtils;
import com.baijiahulian.android.base.exceptions.NetworkException;
import com.baijiahulian.android.base.network.NetworkManager;
import com.baijiahulian.android.base.share.ShareMessage;
import com.baijiahulian.android.base.share.SharePlatform;
import com.baijiayun.livecore.utils.LPRxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class SharePresenter implements ShareContract.Presenter {

    private ShareContract.View view;

    private Course mCourse;

    //存储选中的角色
    private AppConstants.UserType checkedUserType;

    private ShareResultModel shareResultModel;

    private Disposable disposable;

    public SharePresenter(ShareContract.View view, String courseId) {
        this.view = view;
        this.view.setPresenter(this);
        // Student is the default role, matching the tab loadData shows first.
        this.checkedUserType = AppConstants.UserType.Student;

        // With an empty id nothing is loaded, so mCourse stays null and the check methods only
        // record the role.
        if (!StringUtils.isEmpty(courseId)) {
            disposable = CourseRepository.getInstance().getCourse(courseId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(mCourse -> {
                        this.mCourse = mCourse;
                        loadData();
                    }, Throwable::printStackTrace);
        }
    }

    private void loadData() {
        view.showContent(mCourse);
        //刷新分享界面
        view.showShare();
        //默认显示学生角色信息
        view.showStudentChecked(mCourse.isPrivate, mCourse.studentCode);


        WebServer.getInstance()
                .getShareInfo(this, mCourse.roomId, new NetworkManager.NetworkListener<ShareResultModel>() {
                    @Override
                    public void onSuccess(ShareResultModel model, long time) {
                        shareResultModel = model;
                    }

                    @Override
                    public void onFailure(NetworkException e) {

                    }
                });

    }

    @Override
    public void checkStudent() {
        // The role is stored before the null check, so a tab picked before the course arrives
        // still decides which share message is built.
        checkedUserType = AppConstants.UserType.Student;
        if (mCourse == null) {
            return;
        }
        //更改选中角色
        view.showStudentChecked(mCourse.isPrivate, mCourse.studentCode);
    }

    @Override
    public void checkTeacher() {
        checkedUserType = AppConstants.UserType.Teacher;
        if (mCourse == null) {
            return;
        }
        //更改选中角色
        view.showTeacherChecked(mCourse.teacherCode);
    }

    @Override
    public void checkAssistant() {
        checkedUserType = AppConstants.UserType.Assistant;
        //更改选中角色
        if (mCourse != null) {
            view.showAssistantChecked(mCourse.assistantCode);
        }
    }

    @Override
    public ShareMessage getShareMessageByPlatform(SharePlatform platform) {
        // The chosen user type's getType() value is used as an index into the videoplayer UserRole
        // declaration order, so both enums must keep matching orders; the result read here is the
        // one stored by the share-info request.
        return shareResultModel
                .getShareResult(com.baijiayun.videoplayer.AppConstants.UserRole.values()[checkedUserType.getType()])
                .getShareMessageByPlatform(platform);
    }

    @Override
    public void destroy() {
        LPRxUtils.dispose(disposable);
        view = null;
    }

}
