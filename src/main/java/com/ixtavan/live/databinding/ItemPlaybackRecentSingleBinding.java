/*
 * Holds the views of a single recent-playback item laid out by item_playback_recent_single, along
 * with its course and the view model that handles its tap. Callers create it through inflate or
 * attach it to an existing view through bind. They then set the two values through the abstract
 * setters, whose overrides store them and schedule a rebind. The getters return the stored fields
 * and trigger nothing.
 */
package com.ixtavan.live.databinding;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtavan.live.R;
import com.ixtavan.live.data.model.playback.BJYPlaybackCourse;
import com.ixtavan.live.viewmodel.BJYPlaybackRecentVm;

public abstract class ItemPlaybackRecentSingleBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivVideoPlaceHolder;
    @NonNull
    public final RelativeLayout rlPlaceHolder;
    @NonNull
    public final TextView tvDuration;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvTitle;
    /**
     * Supplies the title, duration and upload date shown in the item; null until set.
     */
    @Bindable
    protected BJYPlaybackCourse mPlaybackCourse;
    /**
     * Target of the item's tap. The tap path reads it when the tap happens, so a later replacement
     * redirects taps without a rebind.
     */
    @Bindable
    protected BJYPlaybackRecentVm mPlaybackvm;

    /**
     * The image reference is passed in with the rest, though the subclass finds it by id rather
     * than by a binding tag.
     */
    protected ItemPlaybackRecentSingleBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivVideoPlaceHolder, RelativeLayout rlPlaceHolder, TextView tvDuration, TextView tvTime, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivVideoPlaceHolder = ivVideoPlaceHolder;
        this.rlPlaceHolder = rlPlaceHolder;
        this.tvDuration = tvDuration;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }

    public abstract void setPlaybackCourse(@Nullable BJYPlaybackCourse playbackCourse);

    @Nullable
    public BJYPlaybackCourse getPlaybackCourse() {
        return mPlaybackCourse;
    }

    public abstract void setPlaybackvm(@Nullable BJYPlaybackRecentVm playbackvm);

    @Nullable
    public BJYPlaybackRecentVm getPlaybackvm() {
        return mPlaybackvm;
    }

    @NonNull
    public static ItemPlaybackRecentSingleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's default component when none is given.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPlaybackRecentSingleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates item_playback_recent_single. root provides the layout parameters, and
        // attachToRoot chooses whether the view is also added to root.
        return ViewDataBinding.<ItemPlaybackRecentSingleBinding>inflateInternal(inflater, R.layout.item_playback_recent_single, root, attachToRoot, component);
    }

    @NonNull
    public static ItemPlaybackRecentSingleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPlaybackRecentSingleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the root layout parameters are not resolved against a container.
        return ViewDataBinding.<ItemPlaybackRecentSingleBinding>inflateInternal(inflater, R.layout.item_playback_recent_single, null, false, component);
    }

    public static ItemPlaybackRecentSingleBinding bind(@NonNull View view) {
        // The cast in the two-argument form expects a view built from item_playback_recent_single.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemPlaybackRecentSingleBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemPlaybackRecentSingleBinding)bind(component, view, R.layout.item_playback_recent_single);
    }
}
