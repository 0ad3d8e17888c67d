/*
 * Binds one playback course to a row layout. Setters store a value, mark a bit in mDirtyFlags and
 * request a rebind. executeBindings later reads and clears those bits under the object lock to
 * decide which views to refresh. Course changes rewrite the three texts and the placeholder view's
 * visibility, and a full rebind also attaches the click listener. Clicks come back through
 * _internalCallbackOnClick, which forwards the current course to the handler.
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

public class PlaybackCourseBinding extends BasePlaybackCourseBinding implements OnClickListener.Listener {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Registers the placeholder image's id so it lands at index 6 of the seven-slot array that the
    // constructor reads.
    sViewsWithIds.put(R.id.ivVideoPlaceHolder, 6);
  }

  @NonNull
  public final ConstraintLayout mRootView;
  @NonNull
  public final View mPlaceholderView;
  @Nullable
  public final View.OnClickListener mCallback1;
  // bit 0: course changed, bit 1: handler changed, bit 2: full rebind
  public long mDirtyFlags = -1;

  public PlaybackCourseBinding(@Nullable DataBindingComponent component, @NonNull View view) {
    this(component, view, mapBindings(component, view, 7, sIncludes, sViewsWithIds));
  }

  @Override
  public void setCourse(@Nullable BJYPlaybackCourse course) {
    // The course is stored before its bit is set, and 11 is the same id setVariable routes to this
    // setter.
    mCourse = course;
    synchronized (this) {
      mDirtyFlags |= 0b1;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }

  @Override
  public void setHandler(@Nullable PlaybackCourseHandler handler) {
    mHandler = handler;
    synchronized (this) {
      // Only bit 1 is marked, and executeBindings never checks it, because the click path reads
      // mHandler when the click happens.
      mDirtyFlags |= 0b10;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  public final void _internalCallbackOnClick(int viewId, View listener) {
    final BJYPlaybackCourse course = mCourse;
    final PlaybackCourseHandler handler = mHandler;
    // A click before any handler is set is dropped, while a null course is still passed on.
    if (handler != null) {
      handler.onCourseClick(course);
    }
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Flags are copied and cleared in one locked step, so a setter running during binding sets
    // fresh bits and triggers another pass.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    BJYPlaybackCourse course = mCourse;

    int itemIsLastPositionGone = 0;
    String itemDuration = null;
    String itemTitle = null;
    String stringJavaLangStringStringTimesLongAndItemDuration = null;
    boolean itemIsLastPosition = false;
    String itemUploadDate = null;

    // Bit 0 or the full-rebind bit refreshes the course views. After setCourse the flags are 0b1,
    // so the texts update but the listener is not reattached.
    if ((dirtyFlags & 0b101L) != 0) {

      // With a null course the texts stay null and itemIsLastPosition stays false, so the
      // placeholder view stays visible.
      if (course != null) {
        // read item.duration
        itemDuration = course.getDuration();
        // read item.uploadDate
        itemUploadDate = course.getUploadDate();
        // read item.isLastPosition
        itemIsLastPosition = course.isLastPosition();
        // read item.title
        itemTitle = course.getTitle();
      }
      if ((dirtyFlags & 0b101L) != 0) {
        if (itemIsLastPosition) {
          dirtyFlags |= 0b10000L;
        } else {
          dirtyFlags |= 0b1000L;
        }
      }

      // read itemIsLastPosition ? View.GONE : View.VISIBLE
      itemIsLastPositionGone = ((itemIsLastPosition) ? (View.GONE) : (View.VISIBLE));

      // String concatenation turns a null duration into the text null after the times_long prefix.
      stringJavaLangStringStringTimesLongAndItemDuration = durationText.getResources().getString(R.string.times_long) + itemDuration;
    }

    if ((dirtyFlags & 0b101L) != 0) {
      mPlaceholderView.setVisibility(itemIsLastPositionGone);
      TextViewBindingAdapter.setText(durationText, stringJavaLangStringStringTimesLongAndItemDuration);
      TextViewBindingAdapter.setText(uploadDateText, itemUploadDate);
      TextViewBindingAdapter.setText(titleText, itemTitle);
    }
    // Only the full-rebind bit, as set by invalidateAll, attaches the click listener.
    if ((dirtyFlags & 0b100L) != 0) {
      courseLayout.setOnClickListener(mCallback1);
    }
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
  public void invalidateAll() {
    synchronized (this) {
      // Replaces any pending bits with the full-rebind bit, which executeBindings treats as
      // covering both the course views and the listener.
      mDirtyFlags = 0b100;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (11 == variableId) {
      setCourse((BJYPlaybackCourse) variable);
    } else if (13 == variableId) {
      setHandler((PlaybackCourseHandler) variable);
    } else {
      // An unknown id returns false so the caller knows the variable is not handled here, and a
      // wrong object type throws ClassCastException at the cast.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  public PlaybackCourseBinding(DataBindingComponent component, View view, Object[] bindings) {
    super(component, view, 0
        , (ImageView) bindings[6]
        , (RelativeLayout) bindings[1]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[2]
    );
    this.mRootView = (ConstraintLayout) bindings[0];
    this.mRootView.setTag(null);
    this.mPlaceholderView = (View) bindings[5];
    this.mPlaceholderView.setTag(null);
    this.courseLayout.setTag(null);
    this.durationText.setTag(null);
    this.uploadDateText.setTag(null);
    this.titleText.setTag(null);
    setRootTag(view);
    // listeners
    mCallback1 = new OnClickListener(this, 1);
    // The full-rebind bit makes the first executeBindings fill the texts and attach mCallback1.
    invalidateAll();
  }

}
