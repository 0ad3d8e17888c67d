package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

/**
 * Where a quiz is answered.
 */
public class LPQuizUrlModel extends LPDataModel {
}
