/*
 * Base class for fragments that builds the view and wires in shared objects. onCreateView asks the
 * subclass for a module and, if it gets one, builds a scoped Dagger graph from the host activity
 * and injects the SDK context and router view model. It then inflates the subclass layout, blocks
 * touches from passing through and calls init. Hiding and showing the fragment call onPause and
 * onResume.
 */
package com.baijiahulian.liveplayer.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.baijiahulian.liveplayer.activity.LPLivePlayerActivity;
import com.baijiahulian.liveplayer.context.LPSDKContext;
import com.baijiahulian.liveplayer.viewmodels.LPRouterViewModel;

import dagger.ObjectGraph;

import javax.inject.Inject;

/**
 * Baseline Fragment
 */

public abstract class LPBaseFragment extends Fragment {

    protected ObjectGraph objectGraph;
    protected View view;

    @Inject LPSDKContext sdkContext;
    @Inject LPRouterViewModel routerViewModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Object module = getModule();
        if (module != null) {
            // The host activity must be an LPLivePlayerActivity for this cast. A null module skips
            // injection, so both injected fields stay null.
            objectGraph = ((LPLivePlayerActivity) getActivity()).createScopedGraph(module);
            objectGraph.inject(this);
        }

        view = inflater.inflate(getLayoutId(), container, false);
        setOnTouchListener();
        // init runs after view is assigned, so subclasses can look up child views from it.
        init(savedInstanceState);
        return view;
    }

    // Consume all touches so they don't pass through to views underneath
    protected void setOnTouchListener() {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true marks every touch as handled.
                return true;
            }
        });
    }

    public abstract int getLayoutId();
    protected abstract Object getModule();
    public abstract void init(Bundle savedInstanceState);

    protected final LPSDKContext getLPSdkContext() {
        return sdkContext;
    }

    protected final LPRouterViewModel getRouterViewModel() {
        return routerViewModel;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new graph is built on the next onCreateView.
        objectGraph = null;
    }

    protected void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        hideShowLifeCycle(hidden);
    }

    protected void hideShowLifeCycle(boolean hidden) {
        // Subclass pause and resume logic therefore also runs on hide and show.
        if (hidden) {
            onPause();
        } else {
            onResume();
        }
    }
}
