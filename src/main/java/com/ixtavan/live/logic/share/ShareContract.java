/*
 * Defines the share screen's contract: the presenter records which role tab (student, teacher or
 * assistant) is chosen and builds share messages per platform, while the view draws the course,
 * the share panel and the join code of the chosen role.
 */
package com.ixtavan.live.logic.share;

import com.ixtavan.live.data.Course;
import com.baijiahulian.android.base.presenter.BasePresenter;
import com.baijiahulian.android.base.presenter.BaseView;
import com.baijiahulian.android.base.share.ShareMessage;
import com.baijiahulian.android.base.share.SharePlatform;

public interface ShareContract {


    interface Presenter extends BasePresenter {

        /**
         * 切换为学生角色
         */
        void checkStudent();

        /**
         * 切换为老师角色
         */
        void checkTeacher();

        /**
         * 切换为助教角色
         */
        void checkAssistant();

        /**
         * 根据平台获取分享数据
         */
        ShareMessage getShareMessageByPlatform(SharePlatform platform);

    }


    interface View extends BaseView<Presenter> {


        /**
         * Receives the loaded course; the presenter calls this first, before showShare and the
         * default student tab.
         */
        void showContent(Course mCourse);

        /**
         * 设置分享数据
         *
         * @param shareMessage 分享数据
         */
        void setShareData(ShareMessage shareMessage);

        /**
         * 通知刷新视图
         */
        void showShare();

        /**
         * 刷新学生TAB
         */
        void showStudentChecked(int isPrivate, String studentCode);

        /**
         * 刷新老师TAB
         */
        void showTeacherChecked(String teacherCode);

        /**
         * 刷新助教TAB
         */
        void showAssistantChecked(String assistantCode);

    }

}
