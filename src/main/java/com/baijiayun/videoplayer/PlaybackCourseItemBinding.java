/*
 * Binds a playback course item layout. Views are mapped from the inflated root, course text goes
 * into three text views, and clicks on the tag container reach the handler. Setters record dirty
 * bits and request a rebind; executeBindings then takes and clears those bits under a lock and
 * updates only what they select.
 */
package com.baijiayun.videoplayer;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ixtavan.live.R;
import com.ixtavan.live.data.model.playback.BJYPlaybackCourse;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.ixtavan.live.generated.callback.OnClickListener;

public class PlaybackCourseItemBinding extends BasePlaybackCourseItemBinding implements OnClickListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the placeholder image is looked up by id; its slot 5 matches the ImageView cast in
        // the constructor.
        sViewsWithIds.put(R.id.ivVideoPlaceHolder, 5);
    }
    @NonNull
    public final ConstraintLayout rootLayout;
    // listeners
    @Nullable
    public final View.OnClickListener mCallback;

    // dirty flags
    public long mDirtyFlags = -1L;

    public PlaybackCourseItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills six slots from the root. Slot 0 is the root layout, and the other
        // slots hold the child views passed to the base constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public PlaybackCourseItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[5]
                , (RelativeLayout) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tagContainer.setTag(null);
        this.tvCoursePlayTimes.setTag(null);
        this.tvCourseStartTime.setTag(null);
        this.tvCourseTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x4 alone. Because 0x4 lies inside the 0x5 course
            // mask, the next bind still rewrites the texts, and it also attaches the click
            // listener.
            mDirtyFlags = 4;
        }
        requestRebind();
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
        // Ids 11 and 13 match the ids that the course and handler setters send to
        // notifyPropertyChanged; any other id returns false.
        if (11 == variableId) {
            setCourse((BJYPlaybackCourse) variable);
        } else if (13 == variableId) {
            setHandler((PlaybackCourseHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCourse(@Nullable BJYPlaybackCourse Course) {
        this.mCourse = Course;
        synchronized (this) {
            // Bit 0x1 lies inside the 0x5 mask, so the next bind rewrites the texts.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setHandler(@Nullable PlaybackCourseHandler Handler) {
        this.mHandler = Handler;
        synchronized (this) {
            // Bit 0x2 matches no mask in executeBindings. The handler is read only when a click
            // arrives, so no view changes here.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // course
        BJYPlaybackCourse Course = this.mCourse;
        // handler
        PlaybackCourseHandler Handler = this.mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;

        // Handler and course are both read at click time, so the latest values apply. Without a
        // handler the click does nothing, while a null course is still passed on.
        handlerJavaLangObjectNull = (Handler) != (null);
        if (handlerJavaLangObjectNull) {
            Handler.onCourseClick(Course);
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the bits together under the lock keeps any bits set during this
            // bind for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // course
        BJYPlaybackCourse Course = this.mCourse;
        // course.getDuration(), then prefixed with R.string.times_long
        String coursePlayTimes = null;
        // For example, flags 0x2 (handler only) give 0 and skip the texts, while 0x1 or 0x4 give a
        // nonzero result and refresh them.
        long courseDirtyFlags = dirtyFlags & 0x5L;
        // course.getUploadDate()
        String courseUploadDate;
        // course.getTitle()
        String courseGetTitle;

        if (courseDirtyFlags != 0) {
            if (Course != null) {
                courseGetTitle = Course.getTitle();
                courseUploadDate = Course.getUploadDate();
                coursePlayTimes = Course.getDuration();
            } else {
                courseGetTitle = null;
                courseUploadDate = null;
            }
            // The label is the times_long string, read from the view's resources, followed by the
            // duration.
            coursePlayTimes = this.tvCoursePlayTimes.getResources().getString(R.string.times_long) + coursePlayTimes;
        } else {
            courseGetTitle = null;
            courseUploadDate = null;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Only a full invalidation attaches the listener; changes made through the setters
            // leave it as it is.
            this.tagContainer.setOnClickListener(mCallback);
        }
        if (courseDirtyFlags != 0) {
            TextViewBindingAdapter.setText(this.tvCoursePlayTimes, coursePlayTimes);
            TextViewBindingAdapter.setText(this.tvCourseStartTime, courseUploadDate);
            TextViewBindingAdapter.setText(this.tvCourseTitle, courseGetTitle);
        }
    }

    /* flag mapping
        flag 0 (0x1L): course
        flag 1 (0x2L): handler
        flag 2 (0x4L): null
    flag mapping end*/
}
