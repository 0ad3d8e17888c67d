package com.baijiayun.liveuiee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.liveuiee.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import g.o0_2;
import g.q0_2;

import u2.b_2;
import u2.c_2;

/**
 * This class holds every view with an id in ui_ee_courseware_content_list. All fields are final
 * and non-null, because bind refuses to build an instance when any of them is missing.
 */
public final class UiEeCoursewareContentListBinding implements b_2 {
    @o0_2
    private final ConstraintLayout rootView;
    @o0_2
    public final ImageView windowCourseWareCloudMoreIv;
    @o0_2
    public final RelativeLayout windowCourseWareDocOperateContainer;
    @o0_2
    public final RelativeLayout windowCourseWareEmptyFileContainer;
    @o0_2
    public final TextView windowCourseWareEmptyFileDes;
    @o0_2
    public final CheckBox windowCourseWareEnableStudentUploadCheckBox;
    @o0_2
    public final TextView windowCourseWareEnableStudentUploadTv;
    @o0_2
    public final RecyclerView windowCourseWareFileListRl;
    @o0_2
    public final ClassicsFooter windowCourseWareFileRefreshFooter;
    @o0_2
    public final SmartRefreshLayout windowCourseWareFileRefreshLayout;
    @o0_2
    public final RelativeLayout windowCourseWareHomeworkStuPermissionContainer;
    @o0_2
    public final AppCompatImageView windowCourseWareLoading;
    @o0_2
    public final View windowCourseWareSearchBase;
    @o0_2
    public final AppCompatImageView windowCourseWareSearchClear;
    @o0_2
    public final RelativeLayout windowCourseWareSearchContainer;
    @o0_2
    public final AppCompatImageView windowCourseWareSearchIcon;
    @o0_2
    public final EditText windowCourseWareSearcher;
    @o0_2
    public final TextView windowCourseWareTabHint;

    /**
     * This constructor is private, so only bind creates instances, after every view has been
     * checked for null. bind passes the arguments by position. The three AppCompatImageViews
     * (loading, search clear, search icon) share a type, so swapping them would compile without
     * error.
     */
    private UiEeCoursewareContentListBinding(@o0_2 ConstraintLayout constraintLayout, @o0_2 ImageView imageView, @o0_2 RelativeLayout relativeLayout, @o0_2 RelativeLayout relativeLayout2, @o0_2 TextView textView, @o0_2 CheckBox checkBox, @o0_2 TextView textView2, @o0_2 RecyclerView recyclerView, @o0_2 ClassicsFooter classicsFooter, @o0_2 SmartRefreshLayout smartRefreshLayout, @o0_2 RelativeLayout relativeLayout3, @o0_2 AppCompatImageView appCompatImageView, @o0_2 View view, @o0_2 AppCompatImageView appCompatImageView2, @o0_2 RelativeLayout relativeLayout4, @o0_2 AppCompatImageView appCompatImageView3, @o0_2 EditText editText, @o0_2 TextView textView3) {
        this.rootView = constraintLayout;
        this.windowCourseWareCloudMoreIv = imageView;
        this.windowCourseWareDocOperateContainer = relativeLayout;
        this.windowCourseWareEmptyFileContainer = relativeLayout2;
        this.windowCourseWareEmptyFileDes = textView;
        this.windowCourseWareEnableStudentUploadCheckBox = checkBox;
        this.windowCourseWareEnableStudentUploadTv = textView2;
        this.windowCourseWareFileListRl = recyclerView;
        this.windowCourseWareFileRefreshFooter = classicsFooter;
        this.windowCourseWareFileRefreshLayout = smartRefreshLayout;
        this.windowCourseWareHomeworkStuPermissionContainer = relativeLayout3;
        this.windowCourseWareLoading = appCompatImageView;
        this.windowCourseWareSearchBase = view;
        this.windowCourseWareSearchClear = appCompatImageView2;
        this.windowCourseWareSearchContainer = relativeLayout4;
        this.windowCourseWareSearchIcon = appCompatImageView3;
        this.windowCourseWareSearcher = editText;
        this.windowCourseWareTabHint = textView3;
    }

    @o0_2
    public static UiEeCoursewareContentListBinding bind(@o0_2 View view) {
        // This is used only on the failure path below.
        String resourceName;
        // The id is reassigned before each lookup, so when any check fails, control falls out of
        // the nesting with id still holding that view's id. For example, a missing search clear
        // button makes the exception name window_course_ware_search_clear.
        int id = R.id_2.window_course_ware_cloud_more_iv;
        ImageView imageView = (ImageView) c_2.a(view, id);
        if (imageView != null) {
            id = R.id_2.window_course_ware_doc_operate_container;
            RelativeLayout relativeLayout = (RelativeLayout) c_2.a(view, id);
            if (relativeLayout != null) {
                id = R.id_2.window_course_ware_empty_file_container;
                RelativeLayout relativeLayout2 = (RelativeLayout) c_2.a(view, id);
                if (relativeLayout2 != null) {
                    id = R.id_2.window_course_ware_empty_file_des;
                    TextView textView = (TextView) c_2.a(view, id);
                    if (textView != null) {
                        id = R.id_2.window_course_ware_enable_student_upload_check_box;
                        CheckBox checkBox = (CheckBox) c_2.a(view, id);
                        if (checkBox != null) {
                            id = R.id_2.window_course_ware_enable_student_upload_tv;
                            TextView textView2 = (TextView) c_2.a(view, id);
                            if (textView2 != null) {
                                id = R.id_2.window_course_ware_file_list_rl;
                                RecyclerView recyclerView = (RecyclerView) c_2.a(view, id);
                                if (recyclerView != null) {
                                    id = R.id_2.window_course_ware_file_refresh_footer;
                                    ClassicsFooter classicsFooter = (ClassicsFooter) c_2.a(view, id);
                                    if (classicsFooter != null) {
                                        id = R.id_2.window_course_ware_file_refresh_layout;
                                        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) c_2.a(view, id);
                                        if (smartRefreshLayout != null) {
                                            id = R.id_2.window_course_ware_homework_stu_permission_container;
                                            RelativeLayout relativeLayout3 = (RelativeLayout) c_2.a(view, id);
                                            if (relativeLayout3 != null) {
                                                id = R.id_2.window_course_ware_loading;
                                                AppCompatImageView appCompatImageView = (AppCompatImageView) c_2.a(view, id);
                                                if (appCompatImageView != null) {
                                                    id = R.id_2.window_course_ware_search_base;
                                                    // This lookup has no cast, so any view type is
                                                    // accepted for the search base.
                                                    View searchBase = c_2.a(view, id);
                                                    if (searchBase != null) {
                                                        id = R.id_2.window_course_ware_search_clear;
                                                        AppCompatImageView appCompatImageView2 = (AppCompatImageView) c_2.a(view, id);
                                                        if (appCompatImageView2 != null) {
                                                            id = R.id_2.window_course_ware_search_container;
                                                            RelativeLayout relativeLayout4 = (RelativeLayout) c_2.a(view, id);
                                                            if (relativeLayout4 != null) {
                                                                id = R.id_2.window_course_ware_search_icon;
                                                                AppCompatImageView appCompatImageView3 = (AppCompatImageView) c_2.a(view, id);
                                                                if (appCompatImageView3 != null) {
                                                                    id = R.id_2.window_course_ware_searcher;
                                                                    EditText editText = (EditText) c_2.a(view, id);
                                                                    if (editText != null) {
                                                                        id = R.id_2.window_course_ware_tab_hint;
                                                                        TextView textView3 = (TextView) c_2.a(view, id);
                                                                        if (textView3 != null) {
                                                                            // The root is cast to ConstraintLayout only after
                                                                            // all children are found. A different root type
                                                                            // fails with ClassCastException, not the
                                                                            // missing-view exception.
                                                                            return new UiEeCoursewareContentListBinding((ConstraintLayout) view, imageView, relativeLayout, relativeLayout2, textView, checkBox, textView2, recyclerView, classicsFooter, smartRefreshLayout, relativeLayout3, appCompatImageView, searchBase, appCompatImageView2, relativeLayout4, appCompatImageView3, editText, textView3);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when one of the lookups above returned null. getResourceName throws
        // Resources.NotFoundException for an id it cannot resolve.
        resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @o0_2
    public static UiEeCoursewareContentListBinding inflate(@o0_2 LayoutInflater layoutInflater) {
        // With no parent, the root's layout_* attributes are not turned into LayoutParams.
        return inflate(layoutInflater, null, false);
    }

    @Override
    @o0_2
    public ConstraintLayout getRoot() {
        // This is the same view that was passed to bind, cast to ConstraintLayout.
        return this.rootView;
    }

    @o0_2
    public static UiEeCoursewareContentListBinding inflate(@o0_2 LayoutInflater layoutInflater, @q0_2 ViewGroup viewGroup, boolean z) {
        // The view is inflated with the parent but attachToRoot false, so the root still gets
        // LayoutParams generated from the parent. It is added by hand only when z is true, and z
        // true requires a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.ui_ee_courseware_content_list, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        // A missing id throws here, after the view may already have been added to viewGroup.
        return bind(inflate);
    }
}
