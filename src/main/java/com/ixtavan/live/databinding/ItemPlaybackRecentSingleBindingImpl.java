/*
 * Fills a single recent-playback item from a BJYPlaybackCourse and hands taps on its placeholder
 * area to a BJYPlaybackRecentVm. Setters store their value, raise a dirty bit and schedule a
 * rebind. executeBindings clears the bits under lock, attaches the tap listener on a full refresh,
 * and rewrites the three texts when the course changed or a full refresh is pending. Unlike the
 * list row, no view's visibility depends on the course.
 */
package com.ixtavan.live.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.ixtavan.live.R;
import com.ixtavan.live.data.model.playback.BJYPlaybackCourse;
import com.ixtavan.live.generated.callback.OnClickListener;
import com.ixtavan.live.viewmodel.BJYPlaybackRecentVm;

public class ItemPlaybackRecentSingleBindingImpl extends ItemPlaybackRecentSingleBinding implements com.ixtavan.live.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The image has an id but no binding tag, so mapBindings places it in slot 5 by that id.
        sViewsWithIds.put(R.id.ivVideoPlaceHolder, 5);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public ItemPlaybackRecentSingleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: five tagged views plus the image found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    /**
     * Slots map as 0 root container, 1 placeholder area, 2 title, 3 duration, 4 time, 5 the image.
     */
    private ItemPlaybackRecentSingleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[5]
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[2]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlPlaceHolder.setTag(null);
        this.tvDuration.setTag(null);
        this.tvTime.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new OnClickListener(this, 1);
        // mCallback3 already exists at this point, so the full refresh queued here can attach it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 marks a full refresh. It alone attaches the tap listener, and it also matches
            // the 0x5 text test.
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
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 9 and 11 pick the course and the view model. Other ids return false and leave the
        // binding unchanged.
        if (9 == variableId) {
            setPlaybackCourse((BJYPlaybackCourse) variable);
        } else if (11 == variableId) {
            setPlaybackvm((BJYPlaybackRecentVm) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPlaybackCourse(@Nullable BJYPlaybackCourse PlaybackCourse) {
        this.mPlaybackCourse = PlaybackCourse;
        synchronized (this) {
            // 0x1 marks the course as changed, which leads to the text writes.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setPlaybackvm(@Nullable BJYPlaybackRecentVm Playbackvm) {
        this.mPlaybackvm = Playbackvm;
        synchronized (this) {
            // 0x2 is not tested in executeBindings, so this setter alone updates no view. Taps
            // still see the new value because the click path reads the field.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits at once lets a setter call made mid-pass raise a fresh bit
        // for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String playbackCourseDruationJavaLangObjectNull = null;
        com.ixtavan.live.data.model.playback.BJYPlaybackCourse playbackCourse = mPlaybackCourse;
        java.lang.String playbackCourseDruation = null;
        java.lang.String playbackCourseUploadDate = null;
        java.lang.String playbackCourseTitle = null;
        com.ixtavan.live.viewmodel.BJYPlaybackRecentVm playbackvm = mPlaybackvm;

        // 0x5 matches a new course (0x1) or a full refresh (0x4).
        if ((dirtyFlags & 0x5L) != 0) {


            // For a null course the reads are skipped, so the title and time stay null.
            if (playbackCourse != null) {
                // read playbackCourse.druation
                playbackCourseDruationJavaLangObjectNull = playbackCourse.getDuration();
                // read playbackCourse.title
                playbackCourseTitle = playbackCourse.getTitle();
                // read playbackCourse.uploadDate
                playbackCourseUploadDate = playbackCourse.getUploadDate();
            }


            // read "时长 " + playbackCourse.druation
            playbackCourseDruation = "时长 " + playbackCourseDruationJavaLangObjectNull;
        }
        // Runs only on a full refresh, because mCallback3 never changes after construction.
        if ((dirtyFlags & 0x4L) != 0) {

            this.rlPlaceHolder.setOnClickListener(mCallback3);
        }
        // Example: a course with a title and upload date writes both unchanged into tvTitle and
        // tvTime. tvDuration shows the duration prefix literal followed by the duration.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDuration, playbackCourseDruation);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, playbackCourseUploadDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, playbackCourseTitle);
        }
    }

    /**
     * mCallback3 is the only listener and carries id 1, so sourceId is ignored. A tap is dropped
     * while no view model is set; otherwise the current course, possibly null, is passed to
     * enterPBRoom.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // playbackCourse
        com.ixtavan.live.data.model.playback.BJYPlaybackCourse playbackCourse = mPlaybackCourse;
        // playbackvm
        com.ixtavan.live.viewmodel.BJYPlaybackRecentVm playbackvm = mPlaybackvm;
        // playbackvm != null
        boolean playbackvmJavaLangObjectNull = false;


        playbackvmJavaLangObjectNull = (playbackvm != null);
        if (playbackvmJavaLangObjectNull) {



            playbackvm.enterPBRoom(playbackCourse);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
