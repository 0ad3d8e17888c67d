package com.baijiayun.liveuibase.speaklist;

/**
 * What kind of place an item belongs to when it is switched back: the main item (the presenter),
 * a speaker of the speak list, or the PPT.
 */
public enum SwitchableType {
    MainItem, SpeakItem, PPT
}
