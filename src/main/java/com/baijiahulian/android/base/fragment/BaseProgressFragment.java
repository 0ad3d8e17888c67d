package com.baijiahulian.android.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A fragment whose content is the layout of getLayoutResource; onCreateCompleted runs once it is
 * in place, onReload when the content is to be loaded again.
 */
public abstract class BaseProgressFragment extends BaseFragment {

    public abstract int getLayoutResource();

    public abstract void onCreateCompleted(View view, Bundle savedInstanceState);

    public abstract void onReload();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResource(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onCreateCompleted(view, savedInstanceState);
    }
}
