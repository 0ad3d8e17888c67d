/*
 * Fills the four text views of a course playback row from an IBJYPlaybackLessonModel. Setting the
 * model raises a dirty bit and asks for a rebind. executeBindings later takes and clears the bits
 * under the object's lock, reads the model once, and writes all four texts. The dirty word is
 * shared by the setter, invalidateAll, hasPendingBindings and executeBindings, and each of them
 * touches it inside synchronized(this).
 */
package com.ixtavan.live.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.ixtavan.live.data.model.playback.IBJYPlaybackLessonModel;

public class ItemCoursePlaybackBindingImpl extends ItemCoursePlaybackBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public ItemCoursePlaybackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and collects the five tagged views into an array
        // indexed by binding slot. No view is looked up by id, and no layout is included.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * Slots map as 0 container, 1 title, 2 update date, 3 lesson label, 4 count. This order
     * differs from the constructor parameters, so a layout change must keep the two in step.
     */
    private ItemCoursePlaybackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The tags were needed only to locate the views and are cleared afterwards. setRootTag
        // then links the root to this binding so that bind can find it again.
        this.itemContainer.setTag(null);
        this.tvLesson.setTag(null);
        this.tvLessonCount.setTag(null);
        this.tvTitle.setTag(null);
        this.tvUpdateDate.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the texts are written even before any model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full refresh. executeBindings tests 0x3, so this bit alone
                // rewrites every text.
                mDirtyFlags = 0x2L;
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
            // Any set bit, whether from the setter or from invalidateAll, means texts are still
            // waiting to be written.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only variable this row accepts, and a value of another type under that id
        // fails the cast. Any other id changes nothing and returns false.
        if (1 == variableId) {
            setBjyPlaybackCourseModel((IBJYPlaybackLessonModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBjyPlaybackCourseModel(@Nullable IBJYPlaybackLessonModel BjyPlaybackCourseModel) {
        // Stores the model, raises 0x1 and notifies listeners of property 1. The text views are
        // not touched here; requestRebind schedules executeBindings to write them.
        this.mBjyPlaybackCourseModel = BjyPlaybackCourseModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the bits in one locked step means a model set while texts are being
        // written raises a new bit and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int bjyPlaybackCourseModelPlaybackCount = 0;
        java.lang.String bjyPlaybackCourseModelUploadDateJavaLangObjectNull = null;
        java.lang.String bjyPlaybackCourseModelUploadDateJavaLangString = null;
        boolean bjyPlaybackCourseModelIsCourse = false;
        com.ixtavan.live.data.model.playback.IBJYPlaybackLessonModel bjyPlaybackCourseModel = mBjyPlaybackCourseModel;
        java.lang.String bjyPlaybackCourseModelIsCourseLabel = null;
        java.lang.String bjyPlaybackCourseModelPlaybackCountJavaLangObjectNull = null;
        java.lang.String bjyPlaybackCourseModelTitle = null;

        // 0x3 matches either a new model (0x1) or a full refresh (0x2).
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model the reads are skipped and the defaults stay: false for
                // isCourse, 0 for the count, and null for the title and date.
                if (bjyPlaybackCourseModel != null) {
                    // read bjyPlaybackCourseModel.uploadDate
                    bjyPlaybackCourseModelUploadDateJavaLangObjectNull = bjyPlaybackCourseModel.getUploadDate();
                    // read bjyPlaybackCourseModel.isCourse
                    bjyPlaybackCourseModelIsCourse = bjyPlaybackCourseModel.isCourse();
                    // read bjyPlaybackCourseModel.playbackCount
                    bjyPlaybackCourseModelPlaybackCount = bjyPlaybackCourseModel.getPlaybackCount();
                    // read bjyPlaybackCourseModel.title
                    bjyPlaybackCourseModelTitle = bjyPlaybackCourseModel.getTitle();
                }


                // read "更新日期：" + bjyPlaybackCourseModel.uploadDate
                bjyPlaybackCourseModelUploadDateJavaLangString = "更新日期：" + bjyPlaybackCourseModelUploadDateJavaLangObjectNull;
            if((dirtyFlags & 0x3L) != 0) {
                if(bjyPlaybackCourseModelIsCourse) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // read bjyPlaybackCourseModel.isCourse ? "回放课节：" : "回放数："
                bjyPlaybackCourseModelIsCourseLabel = ((bjyPlaybackCourseModelIsCourse) ? ("回放课节：") : ("回放数："));


                // read "" + bjyPlaybackCourseModel.playbackCount
                bjyPlaybackCourseModelPlaybackCountJavaLangObjectNull = "" + bjyPlaybackCourseModelPlaybackCount;
        }
        // Example: a model with isCourse true and playbackCount 12 puts the first label literal in
        // tvLesson and "12" in tvLessonCount. With a null model, the second literal appears and
        // the count shows "0".
        if ((dirtyFlags & 0x3L) != 0) {

            // TextViewBindingAdapter.setText skips the write when the text has not changed, so
            // rebinding the same model leaves these views as they are.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLesson, bjyPlaybackCourseModelIsCourseLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLessonCount, bjyPlaybackCourseModelPlaybackCountJavaLangObjectNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, bjyPlaybackCourseModelTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUpdateDate, bjyPlaybackCourseModelUploadDateJavaLangString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
