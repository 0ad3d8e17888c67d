/*
 * Base class for speak list items. It keeps the item's type, its area status and its full-screen
 * flag in fields, and turns each move into a value set on one of the router's switch holders.
 * Subclasses supply the view and the option dialog, and registerClickEvent ties a click on the
 * view to that dialog. A swap reads the router's current max-screen item and this item's status
 * before it posts, so the item it displaces can go back to the area this item left.
 */
package com.baijiayun.liveuibase.speaklist;

import android.view.View;
import android.view.ViewGroup;

import com.baijiayun.liveuibase.viewmodel.RouterViewModel;

import kotlin.Pair;

/**
 * A switchable item that moves by telling the router where it wants to go (switch2MaxScreen,
 * switch2SpeakList, switch2MainVideo, switch2FullScreen); the screens that hold the areas move its
 * view.
 */
public abstract class BaseSwitchItem implements Switchable {

    /**
     * Every item shares this router, so a value one item sets replaces whatever another item set
     * there before.
     */
    protected final RouterViewModel routerListener;
    /**
     * The switchTo methods never change this; it changes only through setSwitchableStatus.
     * switchPPTVideoWithoutSync reads it to pick where the displaced item goes.
     */
    protected SwitchableStatus status = SwitchableStatus.None;
    protected SpeakItemType itemType = SpeakItemType.Record;
    protected boolean isInFullScreen;

    public BaseSwitchItem(RouterViewModel routerViewModel) {
        this.routerListener = routerViewModel;
    }

    /**
     * A click on the item's view opens its options.
     */
    protected void registerClickEvent(View view) {
        view.setOnClickListener(v -> showOptionDialog());
    }

    public abstract void showOptionDialog();

    /**
     * On the live wall an item may not swap with the PPT or main video.
     */
    protected boolean canSwitchPPTAndMainVideo() {
        return !routerListener.isLiveWall();
    }

    @Override
    public SpeakItemType getItemType() {
        return itemType;
    }

    public void setItemType(SpeakItemType itemType) {
        this.itemType = itemType;
    }

    @Override
    public SwitchableType getSwitchableType() {
        return SwitchableType.SpeakItem;
    }

    @Override
    public int getPositionInParent() {
        View view = getView();
        // The result is -1 when there is no view or the parent is not a ViewGroup.
        if (view == null || !(view.getParent() instanceof ViewGroup)) {
            return -1;
        }
        return ((ViewGroup) view.getParent()).indexOfChild(view);
    }

    @Override
    public SwitchableStatus getSwitchableStatus() {
        return status;
    }

    @Override
    public void setSwitchableStatus(SwitchableStatus status) {
        this.status = status;
    }

    @Override
    public boolean isPlaceholderItem() {
        return false;
    }

    @Override
    public boolean isInFullScreen() {
        return isInFullScreen;
    }

    @Override
    public void switchToFullScreen(boolean isFullScreen) {
        this.isInFullScreen = isFullScreen;
        // The pair carries the flag with the item, so one holder serves both entering and leaving
        // full screen.
        routerListener.getSwitch2FullScreen().setValue(new Pair<>(isFullScreen, this));
    }

    @Override
    public void switchToMainScreen() {
        routerListener.getSwitch2MainVideo().setValue(this);
    }

    @Override
    public void switchToMaxScreen() {
        routerListener.getSwitch2MaxScreen().setValue(this);
    }

    @Override
    public void switchToSpeakList() {
        routerListener.getSwitch2SpeakList().setValue(this);
    }

    /**
     * Takes the max screen area; what stood there goes to where this item was.
     */
    @Override
    public void switchPPTVideoSync() {
        switchPPTVideoWithoutSync(false);
    }

    @Override
    public void switchPPTVideoWithoutSync(boolean hasReplaceVideo) {
        // This must be read before switchToMaxScreen sets this item on the holder. Example: this
        // item is MainVideo and the PPT holds max, so this item goes to max and the PPT goes to
        // main video; from the speak list, the PPT goes to the speak list.
        Switchable max = routerListener.getSwitch2MaxScreen().getValue();
        SwitchableStatus from = status;
        switchToMaxScreen();
        // Nothing is displaced when the max area is empty or already holds this item.
        if (max != null && max != this) {
            if (from == SwitchableStatus.MainVideo) {
                max.switchToMainScreen();
            } else {
                max.switchToSpeakList();
            }
        }
    }

    /** Takes replaceItem's place: the max screen area when it stands there, else the main video. */
    @Override
    public void replaceVideoSync(Switchable replaceItem) {
        // A null replaceItem sends this item to the main video.
        if (replaceItem != null && replaceItem.getSwitchableStatus() == SwitchableStatus.MaxScreen) {
            switchToMaxScreen();
        } else {
            switchToMainScreen();
        }
    }
}
