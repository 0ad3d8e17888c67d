package com.baijiahulian.android.base.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

/**
 * The fragment that BaseNavigatorActivity's screens add to their container; its subclasses make
 * their own views. As a touch listener of its root view it takes every touch, so a fragment added
 * over another one lets none through to the one beneath.
 */
public class BaseFragment extends Fragment implements View.OnTouchListener {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A ScrollView root takes its touches itself, and under this listener it would not scroll.
        if (!(view instanceof ScrollView)) {
            view.setOnTouchListener(this);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
