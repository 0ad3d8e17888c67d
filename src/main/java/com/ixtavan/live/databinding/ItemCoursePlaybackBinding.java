/*
 * Holds the views of one course playback row, laid out by item_course_playback, together with the
 * lesson model that row shows. A concrete subclass fills the views from that model. Callers get an
 * instance from an inflate method, or from bind on a row view that already exists. They then pass
 * a model to setModel or setBjyPlaybackCourseModel, whose override stores it and schedules a
 * rebind. The view references are fixed when the binding is built.
 */
package com.ixtavan.live.databinding;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtavan.live.R;
import com.ixtavan.live.data.model.playback.IBJYPlaybackLessonModel;

public abstract class ItemCoursePlaybackBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout itemContainer;
    @NonNull
    public final TextView tvLesson;
    @NonNull
    public final TextView tvLessonCount;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvUpdateDate;
    /** The view that shows the row as chosen: the row itself. */
    @NonNull
    public final View selectedView;
    /** The list's view model the row was bound with (the course list's). */
    @Nullable
    protected Object mViewModel;
    /**
     * Written only by the overriding setter; the getter below returns it without marking anything
     * dirty or scheduling a rebind.
     */
    @Bindable
    protected IBJYPlaybackLessonModel mBjyPlaybackCourseModel;

    /**
     * The views come from the subclass, which finds them in the inflated layout. selectedView is
     * not passed in but points at itemContainer, so any change to one is a change to the other.
     */
    protected ItemCoursePlaybackBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout itemContainer, TextView tvLesson, TextView tvLessonCount, TextView tvTitle, TextView tvUpdateDate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemContainer = itemContainer;
        this.tvLesson = tvLesson;
        this.tvLessonCount = tvLessonCount;
        this.tvTitle = tvTitle;
        this.tvUpdateDate = tvUpdateDate;
        this.selectedView = itemContainer;
    }

    /** The row's model, by the name the course list binds it. */
    public void setModel(@Nullable IBJYPlaybackLessonModel model) {
        setBjyPlaybackCourseModel(model);
    }

    /**
     * Stores the value without raising a dirty bit or requesting a rebind, so nothing on screen
     * changes from this call alone.
     */
    public void setViewModel(@Nullable Object viewModel) {
        mViewModel = viewModel;
    }

    public abstract void setBjyPlaybackCourseModel(@Nullable IBJYPlaybackLessonModel bjyPlaybackCourseModel);

    @Nullable
    public IBJYPlaybackLessonModel getBjyPlaybackCourseModel() {
        return mBjyPlaybackCourseModel;
    }

    @NonNull
    public static ItemCoursePlaybackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's process-wide default component when the caller gives none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemCoursePlaybackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates item_course_playback and builds its binding. root supplies the
        // layout parameters, and attachToRoot decides whether the row is also added to root.
        return ViewDataBinding.<ItemCoursePlaybackBinding>inflateInternal(inflater, R.layout.item_course_playback, root, attachToRoot, component);
    }

    @NonNull
    public static ItemCoursePlaybackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemCoursePlaybackBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Without a parent, the row's root layout parameters are not resolved against any
        // container.
        return ViewDataBinding.<ItemCoursePlaybackBinding>inflateInternal(inflater, R.layout.item_course_playback, null, false, component);
    }

    public static ItemCoursePlaybackBinding bind(@NonNull View view) {
        // Wraps a view that was already inflated; the cast in the two-argument form expects that
        // view to come from item_course_playback.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemCoursePlaybackBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemCoursePlaybackBinding)bind(component, view, R.layout.item_course_playback);
    }
}
