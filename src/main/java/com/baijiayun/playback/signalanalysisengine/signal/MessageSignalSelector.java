/*
 * Collects "message_send" chat signals and filters them by sender type or chat group at the moment
 * they arrive. It returns a count-limited window of cloned signals for a playback range. Stored
 * signals are never filtered again, so setMessageModelTAOnly and setMessageGroup only affect
 * signals selected after the call. Range queries go through sliceWithCount, which keeps a saved
 * search index the same way as the other selectors: a seek resets it to 0, and other calls store
 * their end index in it.
 */
package com.baijiayun.playback.signalanalysisengine.signal;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class MessageSignalSelector extends BaseSignalSelector {

    public static final String LP_CHAT_SERVER_MESSAGE_SEND = "message_send";

    private List<Signal> mMessageSignals = new ArrayList<>();
    /**
     * When true, only senders whose "from.type" is 1 or 2 are kept, and the group filter is
     * ignored.
     */
    private boolean taOnly = false;
    /**
     * -1 turns group filtering off; a value of 0 or more keeps only messages that match that
     * group.
     */
    private int selectedGroup = -1;

    @Override
    public boolean doSelector(String messageType, int offset, JsonObject jsonObject) {
        if (LP_CHAT_SERVER_MESSAGE_SEND.equals(messageType)) {

            JsonObject from = null;
            int type = -1;
            int group = 0;
            int groupSendTo = 0;
            try {
                from = jsonObject.getAsJsonObject("from");
                type = from.get("type").getAsInt();
                group = from.get("group").getAsInt();
                if (jsonObject.has("group_send_to")) {
                    groupSendTo = jsonObject.get("group_send_to").getAsInt();
                }
            } catch (Exception ex) {
                // On a malformed "from", type becomes -1, which the TA-only filter drops. Group
                // values parsed before the failure are kept.
                ex.printStackTrace();
                type = -1;
            }

            if (taOnly) {
                if (type == 1 || type == 2) {
                    Signal signal = new Signal(jsonObject, offset, messageType);
                    this.mMessageSignals.add(signal);
                }


            } else {
                if (selectedGroup >= 0) {
                    // Keeps a message sent to the selected group, sent from it, or with group 0
                    // and no group target. For example, with selectedGroup 2, group_send_to 2,
                    // from.group 2, or both values 0 pass.
                    if (groupSendTo == selectedGroup) {
                        Signal signal = new Signal(jsonObject, offset, messageType);
                        this.mMessageSignals.add(signal);
                    } else if (group == selectedGroup || (group == 0 && groupSendTo == 0)) {
                        Signal signal = new Signal(jsonObject, offset, messageType);
                        this.mMessageSignals.add(signal);
                    }

                } else {
                    Signal signal = new Signal(jsonObject, offset, messageType);
                    this.mMessageSignals.add(signal);
                }

            }

            // Returns true even when the filter dropped the message, so every "message_send"
            // counts as handled by this selector.
            return true;
        } else {
            return false;
        }
    }

    @Override
    public List<? extends Signal> slice(int fromOffset, int toOffset, boolean isSeek) {
        return null;
    }

    /**
     * @param fromOffset offset from
     * @param toOffset   offset to
     * @param count      获取指定条数
     * @return 查询出来的结果
     */
    public List<? extends Signal> sliceWithCount(int fromOffset, int toOffset, int count, boolean isSeek) {
        int startIndex;
        int endIndex;
        List<Signal> list = new ArrayList<>();
        // Builds the window from clones rather than from the stored signal objects.
        for (Signal signal : mMessageSignals) {
            list.add(signal.clone());
        }
        if (isSeek) {
            startIndex = SignalUtil.searchSignal(list, fromOffset, false);
            endIndex = SignalUtil.searchSignal(list, toOffset, false);
            binarySearchStartIndex = 0;
        } else {
            startIndex = SignalUtil.searchSignal(list, binarySearchStartIndex, fromOffset, false);
            endIndex = SignalUtil.searchSignal(list, binarySearchStartIndex, toOffset, false);
            binarySearchStartIndex = endIndex;
        }
        // Keeps at most count entries ending at endIndex. For example, start 3, end 20 and count 5
        // move the start to 15.
        startIndex = Math.max(startIndex, endIndex - count);
        //只选定可显示的元素
        return SignalUtil.subList(list, startIndex, endIndex);
    }

    @Override
    public void clear() {
        mMessageSignals.clear();
    }

    public void setMessageGroup(int messageGroup) {
        this.selectedGroup = messageGroup;
    }

    public void setMessageModelTAOnly(boolean huJiaoMode) {
        this.taOnly = huJiaoMode;
    }
}
