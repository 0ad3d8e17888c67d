package com.baijiayun.videoplayer.bean;

/** Answer of appapi/video/getVideoQuizList; nothing in it is read yet. */
public class VideoQuizListModel {
}
