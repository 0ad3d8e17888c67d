package com.baijiayun.livebase.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.baijiayun.bjyutils.query.QueryPlus;

/**
 * A fragment of getLayoutId(), set up in init() once its view exists; touches on its root reach
 * onTouch().
 */
public abstract class BaseFragment extends Fragment implements View.OnTouchListener {

    /** Looks up views of this fragment's layout. */
    protected QueryPlus $;

    public abstract int getLayoutId();

    public void init(Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        view.setOnTouchListener(this);
        $ = QueryPlus.with(view);
        init(savedInstanceState);
        return view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
