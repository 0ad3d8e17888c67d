package com.baijiayun.liveuibase.speaklist;

import android.view.View;

/**
 * A view of the room that can move between the main video area, the max screen area, the speak
 * list and full screen (the PPT and each speaker's video).
 */
public interface Switchable {

    /**
     * The user id of the speaker shown, or a fixed name such as "PPT".
     */
    String getIdentity();

    SpeakItemType getItemType();

    SwitchableType getSwitchableType();

    /**
     * Index of the view in its parent, -1 while it has none.
     */
    int getPositionInParent();

    View getView();

    SwitchableStatus getSwitchableStatus();

    void setSwitchableStatus(SwitchableStatus status);

    boolean isPlaceholderItem();

    boolean isInFullScreen();

    void switchToFullScreen(boolean isFullScreen);

    void switchToMainScreen();

    void switchToMaxScreen();

    void switchToSpeakList();

    /**
     * Swaps this item and the max screen item, for everybody where the room syncs the swap.
     */
    void switchPPTVideoSync();

    void switchPPTVideoWithoutSync(boolean hasReplaceVideo);

    void replaceVideoSync(Switchable replaceItem);

    default boolean supportSwitchPPT() {
        return true;
    }

    default void syncPPTExtCamera(Switchable closeItem) {
    }
}
