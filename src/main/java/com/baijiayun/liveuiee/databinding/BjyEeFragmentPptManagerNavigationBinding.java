/*
 * Binds the bjy_ee_fragment_ppt_manager_navigation layout to typed references: a LinearLayout
 * root, which also serves as bjyBaseSettingTypeContainer, and three TextView children found by id.
 * Both inflate overloads end in bind, and bind can also be applied to a view inflated elsewhere.
 * bind checks the three children in order and throws, naming the first one that is absent. The
 * constructor is therefore only reached with non-null views, and the instance then just holds
 * final references.
 */
package com.baijiayun.liveuiee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.liveuiee.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the bjy_ee_fragment_ppt_manager_navigation layout.
 */
public final class BjyEeFragmentPptManagerNavigationBinding implements ViewBinding {
    
    @NonNull
    private final LinearLayout rootView;
    
    /**
     * Same object as rootView. bind assigns the root here rather than searching for a child.
     */
    @NonNull
    public final LinearLayout bjyBaseSettingTypeContainer;
    
    @NonNull
    public final TextView windowCourseWareClassFilesTv;
    
    @NonNull
    public final TextView windowCourseWareCloudFilesTv;
    
    @NonNull
    public final TextView windowCourseWareHomeworkTv;
    
    /**
     * The three TextView parameters share a type, so their order must match the fields they are
     * assigned to. bind is the only caller.
     */
    private BjyEeFragmentPptManagerNavigationBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout bjyBaseSettingTypeContainer,
            @NonNull TextView windowCourseWareClassFilesTv,
            @NonNull TextView windowCourseWareCloudFilesTv,
            @NonNull TextView windowCourseWareHomeworkTv) {
        this.rootView = rootView;
        this.bjyBaseSettingTypeContainer = bjyBaseSettingTypeContainer;
        this.windowCourseWareClassFilesTv = windowCourseWareClassFilesTv;
        this.windowCourseWareCloudFilesTv = windowCourseWareCloudFilesTv;
        this.windowCourseWareHomeworkTv = windowCourseWareHomeworkTv;
    }
    
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static BjyEeFragmentPptManagerNavigationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static BjyEeFragmentPptManagerNavigationBinding inflate(@NonNull LayoutInflater inflater,
                                                                   @Nullable ViewGroup parent,
                                                                   boolean attachToParent) {
        // Attach is false, so the addView below is the single attach step. The parent is therefore
        // required whenever attachToParent is true.
        View root = inflater.inflate(R.layout.bjy_ee_fragment_ppt_manager_navigation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static BjyEeFragmentPptManagerNavigationBinding bind(@NonNull View rootView) {
        // Looks up every required child; the id of the first missing one is reported.
        int id;
        missingId: {
            // The root is cast before any lookup. A root that is not a LinearLayout fails here
            // with ClassCastException, and the missing-view message is not produced for it.
            LinearLayout bjyBaseSettingTypeContainer = (LinearLayout) rootView;

            id = R.id.window_course_ware_class_files_tv;
            TextView windowCourseWareClassFilesTv = ViewBindings.findChildViewById(rootView, id);
            if (windowCourseWareClassFilesTv == null) {
                break missingId;
            }

            id = R.id.window_course_ware_cloud_files_tv;
            TextView windowCourseWareCloudFilesTv = ViewBindings.findChildViewById(rootView, id);
            if (windowCourseWareCloudFilesTv == null) {
                break missingId;
            }

            id = R.id.window_course_ware_homework_tv;
            TextView windowCourseWareHomeworkTv = ViewBindings.findChildViewById(rootView, id);
            if (windowCourseWareHomeworkTv == null) {
                break missingId;
            }

            // Arguments follow the constructor order. The root appears twice, once as the root and
            // once as bjyBaseSettingTypeContainer.
            return new BjyEeFragmentPptManagerNavigationBinding((LinearLayout) rootView, bjyBaseSettingTypeContainer,
                    windowCourseWareClassFilesTv, windowCourseWareCloudFilesTv, windowCourseWareHomeworkTv);
        }
        // Example: if only window_course_ware_homework_tv is absent, the first two lookups pass
        // and id holds its id at the break. The message then names it in the form
        // package:id/window_course_ware_homework_tv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
