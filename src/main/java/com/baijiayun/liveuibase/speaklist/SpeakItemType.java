package com.baijiayun.liveuibase.speaklist;

/**
 * Presenter: the presenter's video; Record: another speaker; PPT: the courseware.
 */
public enum SpeakItemType {
    Presenter, Record, PPT
}
