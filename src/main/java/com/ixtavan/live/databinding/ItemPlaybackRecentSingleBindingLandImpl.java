/*
 * Binds one recent-playback item in the landscape layout by filling three text views from a
 * playback course and sending clicks on the placeholder container to the view model. Each setter
 * stores its variable, sets that variable's bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the object lock and updates only the
 * views whose inputs changed. The click handler reads both variables when the click happens, so it
 * acts on the current values even though a view-model change alone updates no view.
 */
package com.ixtavan.live.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.ixtavan.live.R;

public class ItemPlaybackRecentSingleBindingLandImpl extends ItemPlaybackRecentSingleBinding implements com.ixtavan.live.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The placeholder image has no binding expression, so it is found by id and put in slot 5;
        // the other views are found through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivVideoPlaceHolder, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public ItemPlaybackRecentSingleBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: index 0 is the root, 1 to 4 are the tagged views, and 5 is the image mapped
        // by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemPlaybackRecentSingleBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 says no observable fields are tracked, which matches onFieldChange. Slots go to
        // the base in this order: image 5, container 1, duration 3, time 4, title 2.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // These lines clear the tags that mapBindings used to find the views, and setRootTag then
        // marks the root as belonging to this binding.
        this.mboundView0.setTag(null);
        this.rlPlaceHolder.setTag(null);
        this.tvDuration.setTag(null);
        this.tvTime.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.ixtavan.live.generated.callback.OnClickListener(this, 1);
        // The binding starts with a full bind, so the click listener and texts are set even before
        // any variable is given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 belongs to no variable and means a full bind. It replaces the all-ones
                // starting value.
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
        // 11: playbackvm
        else if (11 == variableId) {
            setPlaybackvm((com.ixtavan.live.viewmodel.BJYPlaybackRecentVm) variable);
        }
        else {
            // Any other id returns false, which tells callers that this layout has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPlaybackCourse(@Nullable com.ixtavan.live.data.model.playback.BJYPlaybackCourse PlaybackCourse) {
        this.mPlaybackCourse = PlaybackCourse;
        // The lock keeps this update from racing with executeBindings, which reads and clears
        // mDirtyFlags.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setPlaybackvm(@Nullable com.ixtavan.live.viewmodel.BJYPlaybackRecentVm Playbackvm) {
        this.mPlaybackvm = Playbackvm;
        synchronized(this) {
            // No mask in executeBindings tests 0x2, so a new view model changes no view and only
            // changes what later clicks call.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the lock, so a setter that runs during binding
            // sets a fresh bit and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ixtavan.live.data.model.playback.BJYPlaybackCourse playbackCourse = mPlaybackCourse;
        java.lang.String playbackCourseUploadDate = null;
        java.lang.String miscStr10String = null;
        java.lang.String playbackCourseTitle = null;
        com.ixtavan.live.viewmodel.BJYPlaybackRecentVm playbackvm = mPlaybackvm;
        java.lang.String playbackCourseDruation = null;

        // Mask 0x5 means the course changed or there was a full invalidate. For example, after
        // only setPlaybackCourse the flags are 0x1: the texts are rebuilt, but 0x1 & 0x4 is 0, so
        // the listener is not set again.
        if ((dirtyFlags & 0x5L) != 0) {



                if (playbackCourse != null) {
                    // read playbackCourse.uploadDate
                    playbackCourseUploadDate = playbackCourse.getUploadDate();
                    // read playbackCourse.druation
                    playbackCourseDruation = playbackCourse.getDuration();
                    // read playbackCourse.title
                    playbackCourseTitle = playbackCourse.getTitle();
                }


                // read ("时长 ") + (playbackCourse.druation)
                miscStr10String = "\u65f6\u957f "
                    + playbackCourseDruation;
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The listener object does not depend on any variable, so it is set only on a full
            // invalidate.
            this.rlPlaceHolder.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDuration, miscStr10String);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, playbackCourseUploadDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, playbackCourseTitle);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // playbackvm
        com.ixtavan.live.viewmodel.BJYPlaybackRecentVm playbackvm = mPlaybackvm;
        // playbackCourse
        com.ixtavan.live.data.model.playback.BJYPlaybackCourse playbackCourse = mPlaybackCourse;
        // playbackvm != null
        boolean playbackvmJavaLangObjectNull = false;



        // When no view model is set, the click does nothing. When one is set, the course is passed
        // even if it is null.
        playbackvmJavaLangObjectNull = (playbackvm) != (null);
        if (playbackvmJavaLangObjectNull) {



            playbackvm.enterPBRoom(playbackCourse);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): playbackCourse
        flag 1 (0x2L): playbackvm
        flag 2 (0x4L): null
    flag mapping end*/
}
