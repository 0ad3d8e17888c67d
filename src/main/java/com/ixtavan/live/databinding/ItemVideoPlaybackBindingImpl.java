/*
 * Fills the video playback item from a playback course by loading the preface image, showing the
 * title, and showing the duration and upload date after fixed label prefixes. setPlaybackCourse
 * sets bit 0x1 and asks for a rebind. executeBindings takes and clears the bits under the lock and
 * rewrites all four bound views whenever the course changed or everything was invalidated.
 * setPlaybackVideoVm only stores its value: it sets no bit, requests no rebind, and no view reads
 * it here. Six views are found by id only and get no values.
 */
package com.ixtavan.live.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.ixtavan.live.R;

public class ItemVideoPlaybackBindingImpl extends ItemVideoPlaybackBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no binding expression are mapped by id to slots 5 to 10. Slots 0 to 4 are the
        // root and the views found through binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.videoContainer, 5);
        sViewsWithIds.put(R.id.tvCacheProgress, 6);
        sViewsWithIds.put(R.id.ivDownLoad, 7);
        sViewsWithIds.put(R.id.cacheContainer, 8);
        sViewsWithIds.put(R.id.tvCache1, 9);
        sViewsWithIds.put(R.id.tvCache2, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final TextView mboundView3;

    public ItemVideoPlaybackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: 0 is the root, 1 to 4 are the tagged views, and 5 to 10 are the views
        // mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemVideoPlaybackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 says no observable fields are tracked, which matches onFieldChange returning
        // false. The slot order must match the base constructor's parameters.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (com.ixtavan.live.view.CustomRoundImageView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            );
        this.ivFaceImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 3 has no public field in the base class, so this class holds the title text itself.
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.tvCourseLength.setTag(null);
        this.tvUpdateDate.setTag(null);
        setRootTag(root);
        // A full bind here fills all four views even before a course is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 belongs to no variable. It is part of mask 0x5, so a full invalidate
                // rewrites every bound view.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is bound, so no field change asks for a rebind.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 9: playbackCourse
        if (9 == variableId) {
            setPlaybackCourse((com.ixtavan.live.data.model.playback.BJYPlaybackCourse) variable);
        }
        // 10: playbackVideoVm
        else if (10 == variableId) {
            setPlaybackVideoVm((com.ixtavan.live.viewmodel.BJYPlaybackVideoVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPlaybackCourse(@Nullable com.ixtavan.live.data.model.playback.BJYPlaybackCourse PlaybackCourse) {
        this.mPlaybackCourse = PlaybackCourse;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setPlaybackVideoVm(@Nullable com.ixtavan.live.viewmodel.BJYPlaybackVideoVm PlaybackVideoVm) {
        // Unlike setPlaybackCourse, this sets no dirty bit and calls neither notifyPropertyChanged
        // nor requestRebind. The value is only kept for getPlaybackVideoVm.
        this.mPlaybackVideoVm = PlaybackVideoVm;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setter running during binding
            // sets a new bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ixtavan.live.data.model.playback.BJYPlaybackCourse playbackCourse = mPlaybackCourse;
        java.lang.String miscLabelDurationPlaybackCourseDru = null;
        java.lang.String playbackCoursePrefaceUrl = null;
        java.lang.String miscStr7LoopCoursePlaybakCourseUpl = null;
        java.lang.String playbackCourseTitle = null;
        java.lang.String playbackCourseUploadDate = null;
        java.lang.String playbackCourseDruation = null;
        java.lang.String miscLabelDurationMiscStr8LoopCoursePlabackCou1793361455MiscLabelDurationPlaybackCourseDru = null;

        // Mask 0x5 matches a course change (0x1) or a full invalidate (0x4). Bit 0x2 is never set,
        // so no view depends on it.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null course, the title, URL, duration and date all stay null.
                if (playbackCourse != null) {
                    // read playbackCourse.title
                    playbackCourseTitle = playbackCourse.getTitle();
                    // read playbackCourse.prefaceUrl
                    playbackCoursePrefaceUrl = playbackCourse.getPrefaceUrl();
                    // read playbackCourse.druation
                    playbackCourseDruation = playbackCourse.getDuration();
                    // read playbackCourse.uploadDate
                    playbackCourseUploadDate = playbackCourse.getUploadDate();
                }


                // read ("时长  ") + (playbackCourse.druation)
                miscLabelDurationPlaybackCourseDru = "\u65f6\u957f  "
                    + playbackCourseDruation;
                // read ("更新日期：") + (playbackCourse.uploadDate)
                miscStr7LoopCoursePlaybakCourseUpl = "\u66f4\u65b0\u65e5\u671f\uff1a"
                    + playbackCourseUploadDate;
                // The long-named variable is only a copy of the duration label and is what
                // tvCourseLength receives.
                miscLabelDurationMiscStr8LoopCoursePlabackCou1793361455MiscLabelDurationPlaybackCourseDru = miscLabelDurationPlaybackCourseDru;
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The preface URL goes to ImgUtils.loadImgView and is null when no course is set.
            com.ixtavan.live.utils.ImgUtils.loadImgView(this.ivFaceImage, playbackCoursePrefaceUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, playbackCourseTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCourseLength, miscLabelDurationMiscStr8LoopCoursePlabackCou1793361455MiscLabelDurationPlaybackCourseDru);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUpdateDate, miscStr7LoopCoursePlaybakCourseUpl);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): playbackCourse
        flag 1 (0x2L): playbackVideoVm
        flag 2 (0x4L): null
    flag mapping end*/
}
