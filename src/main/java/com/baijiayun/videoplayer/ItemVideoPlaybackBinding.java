/*
 * A single dirty flag, guarded by this binding's monitor, links the setters to the binding pass.
 * setCourse and invalidateAll set the flag and ask for a rebind. executeBindings then clears the
 * flag and copies the course into the four private views. The view model is stored but never read
 * while binding, and the public views are only looked up here.
 */
package com.baijiayun.videoplayer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixtavan.live.R;
import com.ixtavan.live.data.model.playback.BJYPlaybackCourse;
import com.ixtavan.live.utils.ImgUtils;

/**
 * The data binding of item_video_playback, a playback of a list: the cover, title, length and
 * upload date come from the course; the download state, its options panel and the area that plays
 * the course are fields for the list to drive.
 */
public class ItemVideoPlaybackBinding extends ViewDataBinding {

    @NonNull
    public final View clickArea;
    @NonNull
    public final ImageView ivStatus;
    @NonNull
    public final TextView tvProgress;
    @NonNull
    public final LinearLayout llOps;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    public final TextView tvCancel;
    private final ImageView ivFaceImage;
    private final TextView tvVideoTitle;
    private final TextView tvCourseLength;
    private final TextView tvUpdateDate;

    @Nullable
    private BJYPlaybackCourse course;
    @Nullable
    private PlaybackCourseViewModel viewModel;
    private boolean dirty = true;

    public ItemVideoPlaybackBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 says there are no observable fields, so onFieldChange never has a change to
        // report.
        super(bindingComponent, root, 0);
        clickArea = root.findViewById(R.id.clickArea);
        ivStatus = root.findViewById(R.id.ivStatus);
        tvProgress = root.findViewById(R.id.tvProgress);
        llOps = root.findViewById(R.id.llOps);
        tvStatus = root.findViewById(R.id.tvStatus);
        tvCancel = root.findViewById(R.id.tvCancel);
        ivFaceImage = root.findViewById(R.id.ivFaceImage);
        tvVideoTitle = root.findViewById(R.id.tvVideoTitle);
        tvCourseLength = root.findViewById(R.id.tvCourseLength);
        tvUpdateDate = root.findViewById(R.id.tvUpdateDate);
        setRootTag(root);
        // Asks for the first pass, which shows the texts of a null course until setCourse supplies
        // one.
        invalidateAll();
    }

    public void setCourse(@Nullable BJYPlaybackCourse course) {
        this.course = course;
        invalidateAll();
    }

    @Nullable
    public BJYPlaybackCourse getCourse() {
        return course;
    }

    /** Only kept: no view shows the list's state. */
    public void setViewModel(@Nullable PlaybackCourseViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Nullable
    public PlaybackCourseViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public void invalidateAll() {
        // The setters and executeBindings share the flag, so each access holds this binding's
        // monitor.
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so a generic layout variable sets nothing; data comes in
        // only through setCourse and setViewModel.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared before binding starts. A setCourse that arrives during the pass
            // therefore sets it again and gets a pass of its own.
            if (!dirty) return;
            dirty = false;
        }
        // The course is read once into a local, so all four views show the same course even if the
        // field is replaced during the pass.
        BJYPlaybackCourse shown = course;
        ImgUtils.loadImgView(ivFaceImage, shown == null ? null : shown.getPrefaceUrl());
        tvVideoTitle.setText(shown == null ? null : shown.getTitle());
        // With no course, string concatenation appends the word null after the label, giving "时长
        // null"; the date line does the same.
        tvCourseLength.setText("时长  " + (shown == null ? null : shown.getDuration()));
        tvUpdateDate.setText("更新日期：" + (shown == null ? null : shown.getUploadDate()));
    }
}
