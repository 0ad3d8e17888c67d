/*
 * Turns a layout's resource id into its binding object for the six layouts listed here.
 * getDataBinder maps the resource id to a local constant, checks the root view's tag against the
 * one expected string for that layout and builds the matching BindingImpl. getLayoutId runs the
 * other way, from tag to resource id, and convertBrIdToString goes from a BR id to its variable
 * name. The three tables (INTERNAL_LAYOUT_ID_LOOKUP, InnerLayoutIdLookup, InnerBrLookup) must list
 * the same layouts and the same ids as BR, or a layout binds through one path and not the other.
 */
package com.baijiayun.liveuibase;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.baijiayun.liveuibase.databinding.BjyPadItemHandsupBindingImpl;
import com.baijiayun.liveuibase.databinding.BjyPadLayoutItemOnlineUserBindingImpl;
import com.baijiayun.liveuibase.databinding.FragmentHandsupListBindingImpl;
import com.baijiayun.liveuibase.databinding.FragmentPadErrorBindingImpl;
import com.baijiayun.liveuibase.databinding.ItemPadChatBindingImpl;
import com.baijiayun.liveuibase.databinding.UibaseFragmentErrorBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Binds this module's data-binding layouts from the tag their root carries; other layouts go to
 * the mappers of collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get gives 0 for a key it lacks, so 0 stands
   * for a layout not handled here.
   */
  private static final int LAYOUT_FRAGMENTPADERROR = 1;

  private static final int LAYOUT_ITEMPADCHAT = 2;

  private static final int LAYOUT_FRAGMENTHANDSUPLIST = 3;

  private static final int LAYOUT_BJYPADITEMHANDSUP = 4;

  private static final int LAYOUT_UIBASEFRAGMENTERROR = 5;

  private static final int LAYOUT_BJYPADLAYOUTITEMONLINEUSER = 6;

  /**
   * Maps each resource id to its local constant; the capacity of 6 is one entry per layout.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pad_error, LAYOUT_FRAGMENTPADERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pad_chat, LAYOUT_ITEMPADCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_handsup_list, LAYOUT_FRAGMENTHANDSUPLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bjy_pad_item_handsup, LAYOUT_BJYPADITEMHANDSUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.uibase_fragment_error, LAYOUT_UIBASEFRAGMENTERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bjy_pad_layout_item_online_user, LAYOUT_BJYPADLAYOUTITEMONLINEUSER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For example, R.layout.item_pad_chat gives 2, so only the tag "layout/item_pad_chat_0" builds
    // an ItemPadChatBindingImpl; any other resource id gives 0 and falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // The tag is the only check that the view came from this layout, so a missing tag throws.
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_FRAGMENTPADERROR: {
          if ("layout/fragment_pad_error_0".equals(tag)) {
            return new FragmentPadErrorBindingImpl(bindingComponent, view);
          }
          // A tag that names another layout or variant throws rather than returning null.
          throw new IllegalArgumentException("The tag for fragment_pad_error is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMPADCHAT: {
          if ("layout/item_pad_chat_0".equals(tag)) {
            return new ItemPadChatBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_pad_chat is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTHANDSUPLIST: {
          if ("layout/fragment_handsup_list_0".equals(tag)) {
            return new FragmentHandsupListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_handsup_list is invalid. Received: " + tag);
        }
        case LAYOUT_BJYPADITEMHANDSUP: {
          if ("layout/bjy_pad_item_handsup_0".equals(tag)) {
            return new BjyPadItemHandsupBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bjy_pad_item_handsup is invalid. Received: " + tag);
        }
        case LAYOUT_UIBASEFRAGMENTERROR: {
          if ("layout/uibase_fragment_error_0".equals(tag)) {
            return new UibaseFragmentErrorBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for uibase_fragment_error is invalid. Received: " + tag);
        }
        case LAYOUT_BJYPADLAYOUTITEMONLINEUSER: {
          if ("layout/bjy_pad_layout_item_online_user_0".equals(tag)) {
            return new BjyPadLayoutItemOnlineUserBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bjy_pad_layout_item_online_user is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for a resource id outside INTERNAL_LAYOUT_ID_LOOKUP, since every known case
    // returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty view array yields null before any lookup, so views[0] below is always
    // present.
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For this module's layouts only the first root's tag is checked; no case builds a binding
    // from several roots, so every path ends in null.
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same as a tag no layout carries.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes only when found; a missing tag returns 0 instead of failing on null.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get yields null for an id outside 0 to 17.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The one mapper comes from the data binding library's baseAdapters package.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * The capacity of 18 matches the ids 0 to 17 in BR; each name must equal its BR field name.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(18);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "MyApplication");
      sKeys.put(2, "adapter");
      sKeys.put(3, "bjyPlaybackCourseModel");
      sKeys.put(4, "bjyPlaybackCourseVm");
      sKeys.put(5, "errorFragment");
      sKeys.put(6, "errorModel");
      sKeys.put(7, "handsupViewModel");
      sKeys.put(8, "loadingFragment");
      sKeys.put(9, "message");
      sKeys.put(10, "mineFragment");
      sKeys.put(11, "playbackCourse");
      sKeys.put(12, "playbackVideoVm");
      sKeys.put(13, "playbackvm");
      sKeys.put(14, "pptviewmodel");
      sKeys.put(15, "user");
      sKeys.put(16, "userInfo");
      sKeys.put(17, "viewmodel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Maps each tag to its resource id, the reverse of the tag checks in getDataBinder; the
     * strings must match those exactly.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/fragment_pad_error_0", R.layout.fragment_pad_error);
      sKeys.put("layout/item_pad_chat_0", R.layout.item_pad_chat);
      sKeys.put("layout/fragment_handsup_list_0", R.layout.fragment_handsup_list);
      sKeys.put("layout/bjy_pad_item_handsup_0", R.layout.bjy_pad_item_handsup);
      sKeys.put("layout/uibase_fragment_error_0", R.layout.uibase_fragment_error);
      sKeys.put("layout/bjy_pad_layout_item_online_user_0", R.layout.bjy_pad_layout_item_online_user);
    }
  }
}
