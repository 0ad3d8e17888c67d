package com.baijiayun.liveuibase.speaklist;

/**
 * An item of the speak list.
 */
public interface SpeakItem extends Switchable {
}
