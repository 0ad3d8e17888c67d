package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

/**
 * The quizzes of the room.
 */
public class LPQuizListModel extends LPDataModel {
}
