/*
 * Maps this module's layout resources to their generated binding classes for the data binding
 * runtime. layoutIdsByResource turns an R.layout id into a small local constant. getDataBinder
 * switches on that constant and checks the view's tag to choose the binding class. LayoutIdLookup
 * gives the reverse lookup from tag to resource, which getLayoutId uses. collectDependencies lists
 * the mappers of other modules, which handle the layouts this one returns null for. BrIdLookup
 * turns binding variable ids into their names.
 */
package com.ixtavan.live;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import com.baijiayun.videoplayer.MeLayoutBindingImpl;
import com.ixtavan.live.databinding.ItemCoursePlaybackBindingImpl;
import com.ixtavan.live.databinding.ItemPlaybackRecentBindingImpl;
import com.ixtavan.live.databinding.ItemPlaybackRecentSingleBindingImpl;
import com.ixtavan.live.databinding.ItemPlaybackRecentSingleBindingLandImpl;
import com.baijiayun.videoplayer.ItemVideoPlaybackBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout is not one of this module's.
   */
  public static final int LAYOUT_ITEM_COURSE_PLAYBACK = 1;

  public static final int LAYOUT_ITEM_PLAYBACK_RECENT = 2;

  public static final int LAYOUT_ITEM_PLAYBACK_RECENT_SINGLE = 3;

  public static final int LAYOUT_ITEM_VIDEO_PLAYBACK = 4;

  public static final int LAYOUT_ME = 5;

  /**
   * Keyed by R.layout id; the capacity of 5 matches the five entries put in the static block
   * below.
   */
  public static final SparseIntArray layoutIdsByResource = new SparseIntArray(5);

  static {
    layoutIdsByResource.put(R.layout.item_course_playback, LAYOUT_ITEM_COURSE_PLAYBACK);
    layoutIdsByResource.put(R.layout.item_playback_recent, LAYOUT_ITEM_PLAYBACK_RECENT);
    layoutIdsByResource.put(R.layout.item_playback_recent_single, LAYOUT_ITEM_PLAYBACK_RECENT_SINGLE);
    layoutIdsByResource.put(R.layout.item_video_playback, LAYOUT_ITEM_VIDEO_PLAYBACK);
    layoutIdsByResource.put(R.layout.me_layout, LAYOUT_ME);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // These mappers of other modules cover layouts this class does not know, for which
    // getDataBinder here returns null.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.baijiayun.live.ui.DataBinderMapperImpl());
    result.add(new com.baijiayun.liveshow.ui.DataBinderMapperImpl());
    result.add(new com.baijiayun.liveuibase.DataBinderMapperImpl());
    result.add(new com.baijiayun.liveuiee.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // A layout id that is not in the table maps to 0 and falls through to return null.
    int localizedLayoutId = layoutIdsByResource.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The generated tag names both the resource folder and the layout, so without it no binding
      // class can be chosen.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ITEM_COURSE_PLAYBACK: {
          // The tag must match the exact folder/name_0 form. A known layout id with any other tag
          // throws rather than returning null.
          if("layout/item_course_playback_0".equals(tag)) {
            return new ItemCoursePlaybackBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_course_playback is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEM_PLAYBACK_RECENT: {
          if("layout/item_playback_recent_0".equals(tag)) {
            return new ItemPlaybackRecentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_playback_recent is invalid. Received: " + tag);
        }
        // One layout resource has two qualifier variants, and each has its own binding class. The
        // sw600dp tag gets ItemPlaybackRecentSingleBindingLandImpl; the default tag gets
        // ItemPlaybackRecentSingleBindingImpl.
        case  LAYOUT_ITEM_PLAYBACK_RECENT_SINGLE: {
          if("layout-sw600dp/item_playback_recent_single_0".equals(tag)) {
            return new ItemPlaybackRecentSingleBindingLandImpl(bindingComponent, view);
          }
          if("layout/item_playback_recent_single_0".equals(tag)) {
            return new ItemPlaybackRecentSingleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_playback_recent_single is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEM_VIDEO_PLAYBACK: {
          if("layout/item_video_playback_0".equals(tag)) {
            return new ItemVideoPlaybackBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_video_playback is invalid. Received: " + tag);
        }
        case  LAYOUT_ME: {
          if("layout/me_layout_0".equals(tag)) {
            return new MeLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for me_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids not in this module; a known id either returns a binding or
    // throws.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same value as a tag that is not in the table.
    if (tag == null) {
      return 0;
    }
    // Two tags, the sw600dp one and the default one, lead to the same item_playback_recent_single
    // resource.
    Integer tmpVal = LayoutIdLookup.layoutIdsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Null or empty arrays give null. For a known layout the first view's tag is only checked for
    // presence, so every path returns null unless that check throws.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdsByResource.get(layoutId);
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
    // Ids without an entry give null; the table covers ids 0 to 17.
    String tmpVal = BrIdLookup.brIdNames.get(localId);
    return tmpVal == null ? null : tmpVal;
  }

  public static class BrIdLookup {
    /**
     * Index 0 is _all, and the rest follow in ASCII order of name, which puts uppercase before
     * lowercase (MyApplication before adapter, playbackVideoVm before playbackvm).
     */
    public static final SparseArray<String> brIdNames = new SparseArray<String>(18);
    static {
      brIdNames.put(0, "_all");
      brIdNames.put(1, "MyApplication");
      brIdNames.put(2, "adapter");
      brIdNames.put(3, "bjyPlaybackCourseModel");
      brIdNames.put(4, "bjyPlaybackCourseVm");
      brIdNames.put(5, "errorFragment");
      brIdNames.put(6, "errorModel");
      brIdNames.put(7, "handsupViewModel");
      brIdNames.put(8, "loadingFragment");
      brIdNames.put(9, "message");
      brIdNames.put(10, "mineFragment");
      brIdNames.put(11, "playbackCourse");
      brIdNames.put(12, "playbackVideoVm");
      brIdNames.put(13, "playbackvm");
      brIdNames.put(14, "pptviewmodel");
      brIdNames.put(15, "user");
      brIdNames.put(16, "userInfo");
      brIdNames.put(17, "viewmodel");
    }
  }

  public static class LayoutIdLookup {
    /**
     * Six tags for five layouts, because item_playback_recent_single has two folder variants.
     */
    public static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(6);
    static {
      layoutIdsByTag.put("layout/item_course_playback_0", R.layout.item_course_playback);
      layoutIdsByTag.put("layout/item_playback_recent_0", R.layout.item_playback_recent);
      layoutIdsByTag.put("layout-sw600dp/item_playback_recent_single_0", R.layout.item_playback_recent_single);
      layoutIdsByTag.put("layout/item_playback_recent_single_0", R.layout.item_playback_recent_single);
      layoutIdsByTag.put("layout/item_video_playback_0", R.layout.item_video_playback);
      layoutIdsByTag.put("layout/me_layout_0", R.layout.me_layout);
    }
  }
}
