/*
 * Records non-sticky "notice_change" signals. For a playback position, slice returns the latest
 * one at or before it, while getLastAnnouncement returns the last one recorded regardless of
 * position.
 */
package com.baijiayun.playback.signalanalysisengine.signal;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class NoticeSignalSelector extends BaseSignalSelector {

    private static final String LP_ROOM_SERVER_NOTICE_CHANGE_RES = "notice_change";
    private List<Signal> noticeSignals = new ArrayList<>();

    @Override
    public boolean doSelector(String messageType, int offset, JsonObject jsonObject) {
        if (LP_ROOM_SERVER_NOTICE_CHANGE_RES.equals(messageType)) {
            //公告：老接口不区分公告是否是公告，新接口is_sticky为true的时候才控制公告
            //重复信令不要
            if (!jsonObject.has("is_sticky") || !jsonObject.get("is_sticky").getAsBoolean()) {
                // Reached only when "is_sticky" is missing or false. A sticky signal falls
                // through, returns false and is not recorded.
                Signal signal = new Signal(jsonObject, offset, messageType);
                noticeSignals.add(signal);
                return true;
            }
        }
        return false;
    }

    /**
     * 获取最后一个公告,用于更新公告状态
     */
    public List<? extends Signal> getLastAnnouncement() {
        if (noticeSignals.isEmpty()) {
            return Collections.emptyList();
        }
        // A one-element view backed by noticeSignals, not a separate list.
        return noticeSignals.subList(noticeSignals.size() - 1, noticeSignals.size());
    }

    @Override
    public List<? extends Signal> slice(int fromOffset, int toOffset, boolean isSeek) {
        int index = SignalUtil.searchNearBySignal(noticeSignals, toOffset);
        // Drops an index outside the list and a signal later than toOffset; in either case the
        // result is empty.
        if (noticeSignals.size() > index && index >= 0 && toOffset >= noticeSignals.get(index).offsetTimeStamp) {
            List<Signal> list = new LinkedList<>();
            list.add(noticeSignals.get(index));
            return list;
        }
        return Collections.emptyList();
    }

    @Override
    public void clear() {
        noticeSignals.clear();
    }
}
