/*
 * Integer ids for the names of this module's bindable variables; DataBinderMapperImpl's
 * InnerBrLookup maps each id back to the same name, so both lists must stay in step.
 */
package com.baijiayun.liveuibase;

public class BR {
  /**
   * 0 is the id data binding uses for a change to every property.
   */
  public static final int _all = 0;

  public static final int MyApplication = 1;

  public static final int adapter = 2;

  public static final int bjyPlaybackCourseModel = 3;

  public static final int bjyPlaybackCourseVm = 4;

  public static final int errorFragment = 5;

  public static final int errorModel = 6;

  public static final int handsupViewModel = 7;

  public static final int loadingFragment = 8;

  public static final int message = 9;

  public static final int mineFragment = 10;

  public static final int playbackCourse = 11;

  public static final int playbackVideoVm = 12;

  public static final int playbackvm = 13;

  public static final int pptviewmodel = 14;

  public static final int user = 15;

  public static final int userInfo = 16;

  public static final int viewmodel = 17;
}
