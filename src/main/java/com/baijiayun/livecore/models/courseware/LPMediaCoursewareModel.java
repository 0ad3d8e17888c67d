package com.baijiayun.livecore.models.courseware;

import com.baijiayun.livebase.models.LPDataModel;

/**
 * An audio or video courseware.
 */
public class LPMediaCoursewareModel extends LPDataModel {
}
