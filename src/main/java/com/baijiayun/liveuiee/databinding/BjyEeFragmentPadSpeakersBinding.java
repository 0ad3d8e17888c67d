/*
 * Wraps the bjy_ee_fragment_pad_speakers layout in typed view references. Both inflate overloads
 * load the layout and pass its root to bind, which can also be called directly on an existing
 * view. bind finds four required children by id and reuses the root as the speak container, then
 * builds the instance. The lookups run in a fixed order, and the first absent child ends the
 * search with an exception, so a constructed binding has no null fields. The root must be a
 * ConstraintLayout, because bind casts it twice.
 */
package com.baijiayun.liveuiee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.widgets.VideoGridLayer;
import com.baijiayun.liveuiee.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.flexbox.FlexboxLayout;

/**
 * View binding for the bjy_ee_fragment_pad_speakers layout.
 */
public final class BjyEeFragmentPadSpeakersBinding implements ViewBinding {
    
    @NonNull
    private final ConstraintLayout rootView;
    
    @NonNull
    public final FlexboxLayout fragmentSpeakersContainer;
    
    /**
     * Same object as rootView and getRoot(). bind assigns the root here instead of searching for a
     * child, so this field has no id check of its own.
     */
    @NonNull
    public final ConstraintLayout speakContainer;
    
    @NonNull
    public final ImageView speaksSwitchIvClose;
    
    @NonNull
    public final ImageView speaksSwitchIvOpen;
    
    @NonNull
    public final VideoGridLayer videoGridLayer;
    
    /**
     * Private, and called only from bind after every lookup has succeeded.
     */
    private BjyEeFragmentPadSpeakersBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull FlexboxLayout fragmentSpeakersContainer,
            @NonNull ConstraintLayout speakContainer,
            @NonNull ImageView speaksSwitchIvClose,
            @NonNull ImageView speaksSwitchIvOpen,
            @NonNull VideoGridLayer videoGridLayer) {
        this.rootView = rootView;
        this.fragmentSpeakersContainer = fragmentSpeakersContainer;
        this.speakContainer = speakContainer;
        this.speaksSwitchIvClose = speaksSwitchIvClose;
        this.speaksSwitchIvOpen = speaksSwitchIvOpen;
        this.videoGridLayer = videoGridLayer;
    }
    
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static BjyEeFragmentPadSpeakersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static BjyEeFragmentPadSpeakersBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // Attach is always false here, so the parent only supplies layout params. The addView
        // below does the attaching and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.bjy_ee_fragment_pad_speakers, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static BjyEeFragmentPadSpeakersBinding bind(@NonNull View rootView) {
        // Looks up every required child; the id of the first missing one is reported.
        int id;
        // A break from this labelled block leaves id holding the id of the child just searched
        // for. The code after the block turns that id into the error message.
        missingId: {
            id = R.id.fragment_speakers_container;
            FlexboxLayout fragmentSpeakersContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentSpeakersContainer == null) {
                break missingId;
            }

            // No search and no break here, since this field is the root itself. A later missing
            // child still reports its own id, because each lookup sets id before searching.
            ConstraintLayout speakContainer = (ConstraintLayout) rootView;

            id = R.id.speaks_switch_iv_close;
            ImageView speaksSwitchIvClose = ViewBindings.findChildViewById(rootView, id);
            if (speaksSwitchIvClose == null) {
                break missingId;
            }

            id = R.id.speaks_switch_iv_open;
            ImageView speaksSwitchIvOpen = ViewBindings.findChildViewById(rootView, id);
            if (speaksSwitchIvOpen == null) {
                break missingId;
            }

            id = R.id.video_grid_layer;
            VideoGridLayer videoGridLayer = ViewBindings.findChildViewById(rootView, id);
            if (videoGridLayer == null) {
                break missingId;
            }

            // Arguments must follow the constructor's parameter order. The two ImageView
            // parameters share a type, so swapping them would still compile.
            return new BjyEeFragmentPadSpeakersBinding((ConstraintLayout) rootView, fragmentSpeakersContainer,
                    speakContainer, speaksSwitchIvClose, speaksSwitchIvOpen, videoGridLayer);
        }
        // Example: if only speaks_switch_iv_open is absent, id holds its id at the break, and the
        // message ends with a name of the form package:id/speaks_switch_iv_open.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
