/*
 * Answers the data-binding runtime for this module. Both getDataBinder methods return null for
 * every layout, and getLayoutId returns 0 for every tag, so lookups fall through to the mappers
 * from collectDependencies. Only convertBrIdToString answers here, by reading the BR id names held
 * in InnerBrLookup.
 */
package com.baijiayun.liveuiee;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The data-binding mapper of this module. Its layouts are all plain view bindings, so it binds
 * none itself and hands every layout to the mappers of the modules it builds on.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for an id that is not among the stored keys.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added: the androidx base adapters and the liveuibase
    // module's mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.baijiayun.liveuibase.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder, so its static block builds the map only when convertBrIdToString is first
   * called. It holds 18 names, matching the initial capacity.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(18);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.MyApplication, "MyApplication");
      sKeys.put(BR.adapter, "adapter");
      sKeys.put(BR.bjyPlaybackCourseModel, "bjyPlaybackCourseModel");
      sKeys.put(BR.bjyPlaybackCourseVm, "bjyPlaybackCourseVm");
      sKeys.put(BR.errorFragment, "errorFragment");
      sKeys.put(BR.errorModel, "errorModel");
      sKeys.put(BR.handsupViewModel, "handsupViewModel");
      sKeys.put(BR.loadingFragment, "loadingFragment");
      sKeys.put(BR.message, "message");
      sKeys.put(BR.mineFragment, "mineFragment");
      sKeys.put(BR.playbackCourse, "playbackCourse");
      sKeys.put(BR.playbackVideoVm, "playbackVideoVm");
      sKeys.put(BR.playbackvm, "playbackvm");
      sKeys.put(BR.pptviewmodel, "pptviewmodel");
      sKeys.put(BR.user, "user");
      sKeys.put(BR.userInfo, "userInfo");
      sKeys.put(BR.viewmodel, "viewmodel");
    }
  }
}
