package com.baijiayun.liveuibase.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.baijiayun.bjyutils.query.QueryPlus;
import com.baijiayun.livebase.base.BaseViewModelFactory;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A fragment of the room screen: inflates getLayoutId(), finds the activity's RouterViewModel,
 * then runs init(view) and observeActions() once its view exists.
 */
public abstract class BasePadFragment extends Fragment {

    protected RouterViewModel routerViewModel;
    protected Context contextReference;
    /** Looks up views of this fragment's layout. */
    protected QueryPlus $;
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    public abstract int getLayoutId();

    public void init(@NonNull View view) {
    }

    public void observeActions() {
    }

    public RouterViewModel getRouterViewModel() {
        return routerViewModel;
    }

    public void setRouterViewModel(RouterViewModel routerViewModel) {
        this.routerViewModel = routerViewModel;
    }

    public Context getContextReference() {
        return contextReference;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        contextReference = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        $ = QueryPlus.with(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        routerViewModel = new ViewModelProvider(requireActivity(), new BaseViewModelFactory<>(RouterViewModel::new)).get(RouterViewModel.class);
        init(view);
        observeActions();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        compositeDisposable.clear();
    }

    public void addFragment(@IdRes int layoutId, Fragment fragment) {
        getChildFragmentManager().beginTransaction().add(layoutId, fragment).commitAllowingStateLoss();
    }

    public void replaceFragment(@IdRes int layoutId, Fragment fragment) {
        getChildFragmentManager().beginTransaction().replace(layoutId, fragment).commitAllowingStateLoss();
    }

    public void showFragment(Fragment fragment) {
        getChildFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
    }

    public void hideFragment(Fragment fragment) {
        getChildFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
    }

    public void removeFragment(Fragment fragment) {
        getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    }
}
