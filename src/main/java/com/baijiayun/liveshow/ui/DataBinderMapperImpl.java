/*
 * Connects this module's three layout resources to their generated binding classes for the data
 * binding library. A layout id is first turned into a small local code through a sparse table.
 * That code picks the binding, but only after the root view's tag matches the expected layout tag.
 * Two nested tables map tags back to layout ids and variable ids to names. The mappers for the
 * base adapters and the shared UI base module are listed as dependencies, so they handle their own
 * layouts.
 */
package com.baijiayun.liveshow.ui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.baijiayun.liveshow.ui.databinding.BjyShowFragmentLoadingPadBindingImpl;
import com.baijiayun.liveshow.ui.databinding.BjyShowFragmentPadErrorBindingImpl;
import com.baijiayun.liveshow.ui.databinding.BjyShowLayoutItemUserBindingImpl;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_BJYSHOWFRAGMENTLOADINGPAD = 1;

  private static final int LAYOUT_BJYSHOWFRAGMENTPADERROR = 2;

  private static final int LAYOUT_BJYSHOWLAYOUTITEMUSER = 3;

  /**
   * Maps layout resource ids to the local codes above. SparseIntArray.get returns 0 for a missing
   * key, so the codes start at 1 to keep 0 free for "not ours".
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bjy_show_fragment_loading_pad, LAYOUT_BJYSHOWFRAGMENTLOADINGPAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bjy_show_fragment_pad_error, LAYOUT_BJYSHOWFRAGMENTPADERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bjy_show_layout_item_user, LAYOUT_BJYSHOWLAYOUTITEMUSER);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.baijiayun.liveuibase.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A code of 0 means the layout belongs to another module, so control falls through and the
    // method returns null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag written into the inflated root names the layout variant; without it no binding can
      // be chosen.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BJYSHOWFRAGMENTLOADINGPAD: {
          // Only the _0 tag is accepted for each layout. Any other tag throws
          // IllegalArgumentException rather than binding views that do not match.
          if ("layout/bjy_show_fragment_loading_pad_0".equals(tag)) {
            return new BjyShowFragmentLoadingPadBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bjy_show_fragment_loading_pad is invalid. Received: " + tag);
        }
        case  LAYOUT_BJYSHOWFRAGMENTPADERROR: {
          if ("layout/bjy_show_fragment_pad_error_0".equals(tag)) {
            return new BjyShowFragmentPadErrorBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bjy_show_fragment_pad_error is invalid. Received: " + tag);
        }
        case  LAYOUT_BJYSHOWLAYOUTITEMUSER: {
          if ("layout/bjy_show_layout_item_user_0".equals(tag)) {
            return new BjyShowLayoutItemUserBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bjy_show_layout_item_user is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller this mapper does not own the layout.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag yields 0, the same result as a tag missing from the table.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup.
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for an id not in the table, since SparseArray.get yields null for a missing
    // key.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Nine variable names keyed by id, from _all at 0 to viewmodel at 8. The private constructor
   * keeps the class static-only.
   */
  public static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "errorFragment");
      sKeys.put(3, "errorModel");
      sKeys.put(4, "handsupViewModel");
      sKeys.put(5, "loadingFragment");
      sKeys.put(6, "message");
      sKeys.put(7, "user");
      sKeys.put(8, "viewmodel");
    }

    private InnerBrLookup() {
    }
  }

  /**
   * Reverse of the layout table, from tag string to layout resource id, and read by getLayoutId.
   */
  public static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/bjy_show_fragment_loading_pad_0", R.layout.bjy_show_fragment_loading_pad);
      sKeys.put("layout/bjy_show_fragment_pad_error_0", R.layout.bjy_show_fragment_pad_error);
      sKeys.put("layout/bjy_show_layout_item_user_0", R.layout.bjy_show_layout_item_user);
    }

    private InnerLayoutIdLookup() {
    }
  }
}
