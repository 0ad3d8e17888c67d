/*
 * Wires the views of the ui_ee_courseware_content_list layout to typed fields so callers can reach
 * them without their own lookups. The inflate overloads build the layout with a LayoutInflater,
 * optionally add it to a parent, and hand the root to bind. bind looks up all seventeen child
 * views by ID and passes them, with the root, to the private constructor. A missing child stops
 * binding with a NullPointerException that names the resource, so a built instance has every field
 * set.
 */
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
import com.ixtavan.live.view.smartrefresh.layout.SmartRefreshLayout;
import com.ixtavan.live.view.smartrefresh.layout.footer.ClassicsFooter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


/**
 * Instances cannot change after construction: every field is final and set once from bind.
 */
public final class UiEeCoursewareContentListBinding implements ViewBinding {
    /**
     * The inflated layout's top view, returned by getRoot; bind casts the view it is given to
     * ConstraintLayout, so a layout whose root is another type fails there with
     * ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView windowCourseWareCloudMoreIv;
    @NonNull
    public final RelativeLayout windowCourseWareDocOperateContainer;
    @NonNull
    public final RelativeLayout windowCourseWareEmptyFileContainer;
    @NonNull
    public final TextView windowCourseWareEmptyFileDes;
    @NonNull
    public final CheckBox windowCourseWareEnableStudentUploadCheckBox;
    @NonNull
    public final TextView windowCourseWareEnableStudentUploadTv;
    /**
     * Bound independently of the refresh layout and footer below; bind only checks that each ID
     * exists somewhere under the root, not how the three are nested.
     */
    @NonNull
    public final RecyclerView windowCourseWareFileListRl;
    @NonNull
    public final ClassicsFooter windowCourseWareFileRefreshFooter;
    @NonNull
    public final SmartRefreshLayout windowCourseWareFileRefreshLayout;
    @NonNull
    public final RelativeLayout windowCourseWareHomeworkStuPermissionContainer;
    @NonNull
    public final AppCompatImageView windowCourseWareLoading;
    /**
     * Declared as plain View because bind fetches it without a cast, so a view of any type
     * carrying that ID is accepted.
     */
    @NonNull
    public final View windowCourseWareSearchBase;
    @NonNull
    public final AppCompatImageView windowCourseWareSearchClear;
    @NonNull
    public final RelativeLayout windowCourseWareSearchContainer;
    @NonNull
    public final AppCompatImageView windowCourseWareSearchIcon;
    /**
     * The search text field; the search icon, clear button and base view are bound alongside it,
     * but nothing here links their behavior.
     */
    @NonNull
    public final EditText windowCourseWareSearcher;
    @NonNull
    public final TextView windowCourseWareTabHint;

    /**
     * Only bind calls this, and it passes views in parameter order. Several parameters share a
     * type (four RelativeLayouts, three AppCompatImageViews, three TextViews), so swapping two of
     * them in bind still compiles but would put, say, the empty-file container into
     * windowCourseWareDocOperateContainer; keep bind's argument order and these assignments in
     * step.
     */
    private UiEeCoursewareContentListBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView, @NonNull RelativeLayout relativeLayout, @NonNull RelativeLayout relativeLayout2, @NonNull TextView textView, @NonNull CheckBox checkBox, @NonNull TextView textView2, @NonNull RecyclerView recyclerView, @NonNull ClassicsFooter classicsFooter, @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull RelativeLayout relativeLayout3, @NonNull AppCompatImageView appCompatImageView, @NonNull View view, @NonNull AppCompatImageView appCompatImageView2, @NonNull RelativeLayout relativeLayout4, @NonNull AppCompatImageView appCompatImageView3, @NonNull EditText editText, @NonNull TextView textView3) {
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

    /**
     * Each lookup runs only if the one before it found a view, so the chain stops at the first
     * missing ID and falls through to the throw at the end; when all seventeen are found the
     * method returns from the innermost branch. A view that has the right ID but the wrong class
     * fails at its cast with ClassCastException instead of reaching the throw.
     */
    @NonNull
    public static UiEeCoursewareContentListBinding bind(@NonNull View view) {
        String resourceName;
        // id is reassigned just before each lookup so that, once control falls out of the chain,
        // it still holds the ID that was not found.
        int id = R.id.window_course_ware_cloud_more_iv;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.window_course_ware_doc_operate_container;
            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (relativeLayout != null) {
                id = R.id.window_course_ware_empty_file_container;
                RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                if (relativeLayout2 != null) {
                    id = R.id.window_course_ware_empty_file_des;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView != null) {
                        id = R.id.window_course_ware_enable_student_upload_check_box;
                        CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(view, id);
                        if (checkBox != null) {
                            id = R.id.window_course_ware_enable_student_upload_tv;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                            if (textView2 != null) {
                                id = R.id.window_course_ware_file_list_rl;
                                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                if (recyclerView != null) {
                                    id = R.id.window_course_ware_file_refresh_footer;
                                    ClassicsFooter classicsFooter = (ClassicsFooter) ViewBindings.findChildViewById(view, id);
                                    if (classicsFooter != null) {
                                        id = R.id.window_course_ware_file_refresh_layout;
                                        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(view, id);
                                        if (smartRefreshLayout != null) {
                                            id = R.id.window_course_ware_homework_stu_permission_container;
                                            RelativeLayout relativeLayout3 = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                            if (relativeLayout3 != null) {
                                                id = R.id.window_course_ware_loading;
                                                AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                                                if (appCompatImageView != null) {
                                                    id = R.id.window_course_ware_search_base;
                                                    View searchBase = ViewBindings.findChildViewById(view, id);
                                                    if (searchBase != null) {
                                                        id = R.id.window_course_ware_search_clear;
                                                        AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                                                        if (appCompatImageView2 != null) {
                                                            id = R.id.window_course_ware_search_container;
                                                            RelativeLayout relativeLayout4 = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                            if (relativeLayout4 != null) {
                                                                id = R.id.window_course_ware_search_icon;
                                                                AppCompatImageView appCompatImageView3 = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                                                                if (appCompatImageView3 != null) {
                                                                    id = R.id.window_course_ware_searcher;
                                                                    EditText editText = (EditText) ViewBindings.findChildViewById(view, id);
                                                                    if (editText != null) {
                                                                        id = R.id.window_course_ware_tab_hint;
                                                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                        if (textView3 != null) {
                                                                            // Reached only when every lookup succeeded; the root
                                                                            // is cast rather than searched because
                                                                            // findChildViewById looks below view and does not
                                                                            // return view itself.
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
        // Example: if window_course_ware_empty_file_des is absent, the first three lookups
        // succeed, the fourth returns null, id still equals
        // R.id.window_course_ware_empty_file_des, and getResourceName turns it into the
        // package:id/name form shown in the message.
        resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * With a null parent the root gets no LayoutParams from a parent, so layout_ attributes on the
     * layout's root element are dropped; use the three-argument overload when the parent is known.
     */
    @NonNull
    public static UiEeCoursewareContentListBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Satisfies ViewBinding; the returned view is the same object bind received.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static UiEeCoursewareContentListBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The view is inflated with the parent but attachToRoot false, so the root still gets
        // LayoutParams generated from the parent. It is added by hand only when attachToParent is true, and
        // attachToParent true requires a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.ui_ee_courseware_content_list, viewGroup, false);
        // Adding happens before bind, so if a required child is missing the view is already inside
        // viewGroup when the NullPointerException is thrown.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind gets the inflated root itself, not viewGroup, because with attachToRoot false
        // inflate returns the layout's own root.
        return bind(inflate);
    }
}
