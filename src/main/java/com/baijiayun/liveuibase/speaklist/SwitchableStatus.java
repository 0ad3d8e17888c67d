package com.baijiayun.liveuibase.speaklist;

/**
 * Where a switchable item stands: the main video area, the big (max screen) area, the speak list,
 * or nowhere.
 */
public enum SwitchableStatus {
    MainVideo, MaxScreen, SpeakList, None
}
