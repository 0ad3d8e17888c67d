/*
 * Declares the typed binding for the video playback list item. It holds final references to nine
 * views, the two bindable variables the layout reads, and static factories that inflate or bind
 * R.layout.item_video_playback. Subclasses supply the setters, which decide how a new value
 * reaches the views, and the getters return the stored fields. Each overload without a component
 * passes DataBindingUtil's default component to the overload that takes one, and that overload
 * calls the ViewDataBinding helper and returns the result as this type.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtavan.live.R;
import com.ixtavan.live.data.model.playback.BJYPlaybackCourse;
import com.ixtavan.live.view.CustomRoundImageView;
import com.ixtavan.live.viewmodel.BJYPlaybackVideoVm;

public abstract class ItemVideoPlaybackBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout cacheContainer;
    @NonNull
    public final ImageView ivDownLoad;
    @NonNull
    public final CustomRoundImageView ivFaceImage;
    @NonNull
    public final TextView tvCache1;
    @NonNull
    public final TextView tvCache2;
    @NonNull
    public final TextView tvCacheProgress;
    @NonNull
    public final TextView tvCourseLength;
    @NonNull
    public final TextView tvUpdateDate;
    @NonNull
    public final ConstraintLayout videoContainer;
    /**
     * These are protected so the implementation's setters can fill them and executeBindings can
     * read them.
     */
    @Bindable
    protected BJYPlaybackCourse mPlaybackCourse;
    @Bindable
    protected BJYPlaybackVideoVm mPlaybackVideoVm;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks. The views arrive in
     * the order the subclass pulls them from its binding slots.
     */
    protected ItemVideoPlaybackBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RelativeLayout cacheContainer, ImageView ivDownLoad, CustomRoundImageView ivFaceImage,
        TextView tvCache1, TextView tvCache2, TextView tvCacheProgress, TextView tvCourseLength,
        TextView tvUpdateDate, ConstraintLayout videoContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cacheContainer = cacheContainer;
        this.ivDownLoad = ivDownLoad;
        this.ivFaceImage = ivFaceImage;
        this.tvCache1 = tvCache1;
        this.tvCache2 = tvCache2;
        this.tvCacheProgress = tvCacheProgress;
        this.tvCourseLength = tvCourseLength;
        this.tvUpdateDate = tvUpdateDate;
        this.videoContainer = videoContainer;
    }

    public abstract void setPlaybackCourse(@Nullable BJYPlaybackCourse playbackCourse);

    @Nullable
    public BJYPlaybackCourse getPlaybackCourse() {
        return mPlaybackCourse;
    }

    public abstract void setPlaybackVideoVm(@Nullable BJYPlaybackVideoVm playbackVideoVm);

    @Nullable
    public BJYPlaybackVideoVm getPlaybackVideoVm() {
        return mPlaybackVideoVm;
    }

    @NonNull
    public static ItemVideoPlaybackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemVideoPlaybackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemVideoPlaybackBinding>inflateInternal(inflater, R.layout.item_video_playback, root, attachToRoot, component);
    }
    @NonNull
    public static ItemVideoPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemVideoPlaybackBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemVideoPlaybackBinding>inflateInternal(inflater, R.layout.item_video_playback, null, false, component);
    }
    /**
     * This wraps a view already inflated from this layout instead of inflating a new one.
     */
    public static ItemVideoPlaybackBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemVideoPlaybackBinding bind(@NonNull View view, @Nullable Object component) {
        // The returned binding is cast to this type, so the view must come from
        // item_video_playback.
        return (ItemVideoPlaybackBinding)bind(component, view, R.layout.item_video_playback);
    }
}
