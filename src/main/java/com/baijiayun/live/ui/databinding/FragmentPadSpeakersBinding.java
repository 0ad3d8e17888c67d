/*
 * Gives typed access to the speakers layout, a RelativeLayout root with one required LinearLayout
 * child. inflate builds the view tree from the layout resource, can add it to a parent, and passes
 * the root to bind. bind looks up the one child and throws NullPointerException naming its
 * resource id when that child is absent.
 */
package com.baijiayun.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baijiayun.live.ui.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentPadSpeakersBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout fragmentSpeakersContainer;

    private FragmentPadSpeakersBinding(@NonNull RelativeLayout rootView,
        @NonNull LinearLayout fragmentSpeakersContainer) {
        this.rootView = rootView;
        this.fragmentSpeakersContainer = fragmentSpeakersContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPadSpeakersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPadSpeakersBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached. When attachToParent is true, addView below attaches the view and
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_pad_speakers, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPadSpeakersBinding bind(@NonNull View rootView) {
        // With a single required child, no labeled block is needed: the failure is raised directly
        // in the if below.
        int id = R.id.fragment_speakers_container;
        LinearLayout fragmentSpeakersContainer = ViewBindings.findChildViewById(rootView, id);
        if (fragmentSpeakersContainer == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast to RelativeLayout runs only after the child is found, so a root of another type
        // throws ClassCastException here.
        return new FragmentPadSpeakersBinding((RelativeLayout) rootView, fragmentSpeakersContainer);
    }
}
