/*
 * mapBindings collects the layout's 16 views into an array indexed by slot. The constructor hands
 * these to the MeLayoutBinding fields and routes the clicks of five rows to this object. Two dirty
 * bits record what changed: 0x1 for the fragment and 0x2 for the user info. executeBindings writes
 * the four texts only when 0x2 is set. The fragment is read when a click happens, so setting it
 * needs no rebind.
 */
package com.baijiayun.videoplayer;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ixtavan.live.R;
import com.ixtavan.live.data.model.UserInfoModel;
import com.ixtavan.live.fragment.MineFragment;
import com.ixtavan.live.view.MoreDesItem;

/**
 * Binds me_layout: the name, mobile, organisation and email come from the user info; a click on
 * a row goes to the fragment's onMenuItemClick.
 */
public class MeLayoutBindingImpl extends MeLayoutBinding implements View.OnClickListener {

    /**
     * There are no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 0 to 4 are the root and the views bound to expressions.
        sViewsWithIds = new SparseIntArray();
        // Slots 5 to 15 hold views with no expressions, so the array needs 16 entries, the count
        // passed to mapBindings.
        sViewsWithIds.put(R.id.me_title, 5);
        sViewsWithIds.put(R.id.me_profile_layout, 6);
        sViewsWithIds.put(R.id.me_avatar_image, 7);
        sViewsWithIds.put(R.id.me_info_layout, 8);
        sViewsWithIds.put(R.id.tv_user_identity, 9);
        sViewsWithIds.put(R.id.me_divider, 10);
        sViewsWithIds.put(R.id.me_offline_playback, 11);
        sViewsWithIds.put(R.id.me_white_study_report, 12);
        sViewsWithIds.put(R.id.me_mini_class, 13);
        sViewsWithIds.put(R.id.me_white_video, 14);
        sViewsWithIds.put(R.id.me_setting, 15);
    }

    /**
     * -1 sets every bit, so a pass that runs before invalidateAll still binds all the texts.
     */
    private long mDirtyFlags = -1;

    public MeLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private MeLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the type of the view in its slot; a wrong index fails with
        // ClassCastException when the layout is inflated.
        super(bindingComponent, root, 0,
                (TextView) bindings[9], (MoreDesItem) bindings[12], (MoreDesItem) bindings[13],
                (MoreDesItem) bindings[11], (View) bindings[10], (ImageView) bindings[7],
                (MoreDesItem) bindings[15], (MoreDesItem) bindings[14], (LinearLayout) bindings[8],
                (TextView) bindings[4], (LinearLayout) bindings[6], (TextView) bindings[3],
                (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[5]);
        // Clearing the tags on the bound views and the root removes the layout tags that
        // mapBindings used to find them.
        nameText.setTag(null);
        phoneText.setTag(null);
        schoolText.setTag(null);
        emailText.setTag(null);
        ((View) bindings[0]).setTag(null);
        // One listener serves all five rows, and onClick passes the clicked view on so the
        // fragment can tell the rows apart.
        for (View item : new View[]{settingsItem, mineItem, aboutItem, feedbackItem, logoutItem}) {
            item.setOnClickListener(this);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void onClick(View view) {
        // The fragment is read into a local once; if none is set, the click is ignored.
        MineFragment fragment = mFragment;
        if (fragment != null) {
            fragment.onMenuItemClick(view);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x3 marks both variables dirty, so the next pass rewrites everything.
            mDirtyFlags = 0x3L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public void setFragment(@Nullable MineFragment fragment) {
        this.mFragment = fragment;
        synchronized (this) {
            // Only the bit is set, with no requestRebind, because no text depends on the fragment
            // and onClick reads mFragment directly.
            mDirtyFlags |= 0x1L;
        }
    }

    @Override
    public void setUserInfo(@Nullable UserInfoModel userInfo) {
        this.mUserInfo = userInfo;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Schedules the pass that copies the new user info into the texts.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are taken and cleared together under the lock, so a change made during
            // this pass sets fresh bits for the next one.
            mDirtyFlags = 0;
        }
        UserInfoModel userInfo = mUserInfo;
        if ((dirtyFlags & 0x2L) != 0) {
            TextViewBindingAdapter.setText(nameText, userInfo == null ? null : userInfo.name);
            // A mobile of 0 counts as missing and leaves the text null instead of showing "0". Any
            // other value is shown as its digits, so 12345 becomes "12345".
            TextViewBindingAdapter.setText(phoneText, userInfo == null || userInfo.mobile == 0 ? null : String.valueOf(userInfo.mobile));
            TextViewBindingAdapter.setText(schoolText, userInfo == null ? null : userInfo.company);
            TextViewBindingAdapter.setText(emailText, userInfo == null ? null : userInfo.email);
        }
    }
}
