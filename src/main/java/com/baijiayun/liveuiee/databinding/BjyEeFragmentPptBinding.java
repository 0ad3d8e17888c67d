/*
 * Gives typed access to the bjy_ee_fragment_ppt layout: a ConstraintLayout root plus twenty-four
 * children found by id. Both inflate overloads load the layout and finish in bind, and bind may
 * also be given a view inflated elsewhere. bind runs the twenty-four lookups in a fixed order,
 * takes the root itself as pptFragmentContainer, and throws on the first lookup that returns null.
 * As a result, the private constructor only ever receives non-null views. Four groups named pen,
 * mark, word and graph each contribute a CheckImageView, a RelativeLayout container and a plain
 * View preview. After construction the instance does no work, and callers read its final fields
 * directly.
 */
package com.baijiayun.liveuiee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.widgets.common.CheckImageView;
import com.baijiayun.liveuibase.widgets.common.ProgressCircleView;
import com.baijiayun.liveuibase.widgets.toolbar.DragConstraintLayout;
import com.baijiayun.liveuiee.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the bjy_ee_fragment_ppt layout.
 */
public final class BjyEeFragmentPptBinding implements ViewBinding {
    
    /**
     * Same object as pptFragmentContainer. getRoot returns it.
     */
    @NonNull
    private final ConstraintLayout rootView;
    
    @NonNull
    public final AppCompatImageView ciClearAll;
    
    @NonNull
    public final CheckImageView ciGraph;
    
    @NonNull
    public final RelativeLayout ciGraphContainer;
    
    /**
     * Declared as plain View, so the lookup accepts any view class under this id. The same holds
     * for ciMarkPreview, ciPenPreview and ciWordPreview.
     */
    @NonNull
    public final View ciGraphPreview;
    
    @NonNull
    public final CheckImageView ciLaser;
    
    @NonNull
    public final CheckImageView ciMark;
    
    @NonNull
    public final RelativeLayout ciMarkContainer;
    
    @NonNull
    public final View ciMarkPreview;
    
    @NonNull
    public final CheckImageView ciPen;
    
    @NonNull
    public final CheckImageView ciPenClear;
    
    @NonNull
    public final RelativeLayout ciPenContainer;
    
    @NonNull
    public final View ciPenPreview;
    
    @NonNull
    public final CheckImageView ciSelect;
    
    @NonNull
    public final CheckImageView ciWord;
    
    @NonNull
    public final RelativeLayout ciWordContainer;
    
    @NonNull
    public final View ciWordPreview;
    
    @NonNull
    public final CheckImageView ivPPTAuth;
    
    @NonNull
    public final DragConstraintLayout llPenMenu;
    
    @NonNull
    public final ConstraintLayout menuContainer;
    
    @NonNull
    public final FrameLayout pptContainer;
    
    /**
     * Not a child: bind assigns the root here, so this field and getRoot() refer to one view.
     */
    @NonNull
    public final ConstraintLayout pptFragmentContainer;
    
    @NonNull
    public final ConstraintLayout rightContainer;
    
    @NonNull
    public final RelativeLayout writingboardBleContainer;
    
    @NonNull
    public final ImageView writingboardBleIcon;
    
    @NonNull
    public final ProgressCircleView writingboardBleProgress;
    
    /**
     * Parameters follow the root in field order. Eight are CheckImageView and five are
     * RelativeLayout, so a call that swaps two of the same type still compiles. bind is the only
     * caller and keeps the order.
     */
    private BjyEeFragmentPptBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ciClearAll,
            @NonNull CheckImageView ciGraph,
            @NonNull RelativeLayout ciGraphContainer,
            @NonNull View ciGraphPreview,
            @NonNull CheckImageView ciLaser,
            @NonNull CheckImageView ciMark,
            @NonNull RelativeLayout ciMarkContainer,
            @NonNull View ciMarkPreview,
            @NonNull CheckImageView ciPen,
            @NonNull CheckImageView ciPenClear,
            @NonNull RelativeLayout ciPenContainer,
            @NonNull View ciPenPreview,
            @NonNull CheckImageView ciSelect,
            @NonNull CheckImageView ciWord,
            @NonNull RelativeLayout ciWordContainer,
            @NonNull View ciWordPreview,
            @NonNull CheckImageView ivPPTAuth,
            @NonNull DragConstraintLayout llPenMenu,
            @NonNull ConstraintLayout menuContainer,
            @NonNull FrameLayout pptContainer,
            @NonNull ConstraintLayout pptFragmentContainer,
            @NonNull ConstraintLayout rightContainer,
            @NonNull RelativeLayout writingboardBleContainer,
            @NonNull ImageView writingboardBleIcon,
            @NonNull ProgressCircleView writingboardBleProgress) {
        this.rootView = rootView;
        this.ciClearAll = ciClearAll;
        this.ciGraph = ciGraph;
        this.ciGraphContainer = ciGraphContainer;
        this.ciGraphPreview = ciGraphPreview;
        this.ciLaser = ciLaser;
        this.ciMark = ciMark;
        this.ciMarkContainer = ciMarkContainer;
        this.ciMarkPreview = ciMarkPreview;
        this.ciPen = ciPen;
        this.ciPenClear = ciPenClear;
        this.ciPenContainer = ciPenContainer;
        this.ciPenPreview = ciPenPreview;
        this.ciSelect = ciSelect;
        this.ciWord = ciWord;
        this.ciWordContainer = ciWordContainer;
        this.ciWordPreview = ciWordPreview;
        this.ivPPTAuth = ivPPTAuth;
        this.llPenMenu = llPenMenu;
        this.menuContainer = menuContainer;
        this.pptContainer = pptContainer;
        this.pptFragmentContainer = pptFragmentContainer;
        this.rightContainer = rightContainer;
        this.writingboardBleContainer = writingboardBleContainer;
        this.writingboardBleIcon = writingboardBleIcon;
        this.writingboardBleProgress = writingboardBleProgress;
    }
    
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static BjyEeFragmentPptBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root gets no parent layout params and is not attached.
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static BjyEeFragmentPptBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // Attach stays false even when attachToParent is true: the parent only shapes the layout
        // params, and the addView below attaches. That addView throws if parent is null while
        // attachToParent is true.
        View root = inflater.inflate(R.layout.bjy_ee_fragment_ppt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static BjyEeFragmentPptBinding bind(@NonNull View rootView) {
        // Looks up every required child; the id of the first missing one is reported.
        int id;
        // Labelled block: every lookup writes its id into id before searching, so a break leaves
        // id naming the absent child. Success returns from inside the block and never reaches the
        // throw after it.
        missingId: {
            id = R.id.ciClearAll;
            // findChildViewById is generic, and its result is converted to the declared type at
            // this assignment. A view that has this id but a different class fails with
            // ClassCastException instead of the missing-view message.
            AppCompatImageView ciClearAll = ViewBindings.findChildViewById(rootView, id);
            if (ciClearAll == null) {
                break missingId;
            }

            id = R.id.ciGraph;
            CheckImageView ciGraph = ViewBindings.findChildViewById(rootView, id);
            if (ciGraph == null) {
                break missingId;
            }

            id = R.id.ciGraphContainer;
            RelativeLayout ciGraphContainer = ViewBindings.findChildViewById(rootView, id);
            if (ciGraphContainer == null) {
                break missingId;
            }

            id = R.id.ciGraphPreview;
            View ciGraphPreview = ViewBindings.findChildViewById(rootView, id);
            if (ciGraphPreview == null) {
                break missingId;
            }

            id = R.id.ciLaser;
            CheckImageView ciLaser = ViewBindings.findChildViewById(rootView, id);
            if (ciLaser == null) {
                break missingId;
            }

            id = R.id.ciMark;
            CheckImageView ciMark = ViewBindings.findChildViewById(rootView, id);
            if (ciMark == null) {
                break missingId;
            }

            id = R.id.ciMarkContainer;
            RelativeLayout ciMarkContainer = ViewBindings.findChildViewById(rootView, id);
            if (ciMarkContainer == null) {
                break missingId;
            }

            id = R.id.ciMarkPreview;
            View ciMarkPreview = ViewBindings.findChildViewById(rootView, id);
            if (ciMarkPreview == null) {
                break missingId;
            }

            id = R.id.ciPen;
            CheckImageView ciPen = ViewBindings.findChildViewById(rootView, id);
            if (ciPen == null) {
                break missingId;
            }

            id = R.id.ciPenClear;
            CheckImageView ciPenClear = ViewBindings.findChildViewById(rootView, id);
            if (ciPenClear == null) {
                break missingId;
            }

            id = R.id.ciPenContainer;
            RelativeLayout ciPenContainer = ViewBindings.findChildViewById(rootView, id);
            if (ciPenContainer == null) {
                break missingId;
            }

            id = R.id.ciPenPreview;
            View ciPenPreview = ViewBindings.findChildViewById(rootView, id);
            if (ciPenPreview == null) {
                break missingId;
            }

            id = R.id.ciSelect;
            CheckImageView ciSelect = ViewBindings.findChildViewById(rootView, id);
            if (ciSelect == null) {
                break missingId;
            }

            id = R.id.ciWord;
            CheckImageView ciWord = ViewBindings.findChildViewById(rootView, id);
            if (ciWord == null) {
                break missingId;
            }

            id = R.id.ciWordContainer;
            RelativeLayout ciWordContainer = ViewBindings.findChildViewById(rootView, id);
            if (ciWordContainer == null) {
                break missingId;
            }

            id = R.id.ciWordPreview;
            View ciWordPreview = ViewBindings.findChildViewById(rootView, id);
            if (ciWordPreview == null) {
                break missingId;
            }

            id = R.id.ivPPTAuth;
            CheckImageView ivPPTAuth = ViewBindings.findChildViewById(rootView, id);
            if (ivPPTAuth == null) {
                break missingId;
            }

            id = R.id.llPenMenu;
            DragConstraintLayout llPenMenu = ViewBindings.findChildViewById(rootView, id);
            if (llPenMenu == null) {
                break missingId;
            }

            id = R.id.menuContainer;
            ConstraintLayout menuContainer = ViewBindings.findChildViewById(rootView, id);
            if (menuContainer == null) {
                break missingId;
            }

            id = R.id.ppt_container;
            FrameLayout pptContainer = ViewBindings.findChildViewById(rootView, id);
            if (pptContainer == null) {
                break missingId;
            }

            // The root stands in for this field, so this step has no lookup and no break. The next
            // step overwrites id before it could be reported.
            ConstraintLayout pptFragmentContainer = (ConstraintLayout) rootView;

            id = R.id.right_container;
            ConstraintLayout rightContainer = ViewBindings.findChildViewById(rootView, id);
            if (rightContainer == null) {
                break missingId;
            }

            id = R.id.writingboard_ble_container;
            RelativeLayout writingboardBleContainer = ViewBindings.findChildViewById(rootView, id);
            if (writingboardBleContainer == null) {
                break missingId;
            }

            id = R.id.writingboard_ble_icon;
            ImageView writingboardBleIcon = ViewBindings.findChildViewById(rootView, id);
            if (writingboardBleIcon == null) {
                break missingId;
            }

            id = R.id.writingboard_ble_progress;
            ProgressCircleView writingboardBleProgress = ViewBindings.findChildViewById(rootView, id);
            if (writingboardBleProgress == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout for the constructor, and the arguments must
            // match its parameter list position by position.
            return new BjyEeFragmentPptBinding((ConstraintLayout) rootView, ciClearAll, ciGraph,
                    ciGraphContainer, ciGraphPreview, ciLaser, ciMark, ciMarkContainer, ciMarkPreview,
                    ciPen, ciPenClear, ciPenContainer, ciPenPreview, ciSelect, ciWord,
                    ciWordContainer, ciWordPreview, ivPPTAuth, llPenMenu, menuContainer, pptContainer,
                    pptFragmentContainer, rightContainer, writingboardBleContainer, writingboardBleIcon,
                    writingboardBleProgress);
        }
        // Example: if writingboard_ble_icon is absent and every earlier lookup succeeded, id holds
        // R.id.writingboard_ble_icon at the break. The message then ends with a name of the form
        // package:id/writingboard_ble_icon.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
