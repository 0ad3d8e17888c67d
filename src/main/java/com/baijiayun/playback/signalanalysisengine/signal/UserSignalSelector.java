/*
 * Tracks users joining and leaving, along with user count changes. Join and leave messages become
 * UserSignals tagged with a user id in usersSignals. Count changes go to userCountSignals. After a
 * count above 200, join and leave messages later than that count's timestamp are dropped. slice
 * returns the nearest count change at or before the window end, followed by the join and leave
 * signals inside the window.
 */
package com.baijiayun.playback.signalanalysisengine.signal;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class UserSignalSelector extends BaseSignalSelector {

    private final static String LP_ROOM_SERVER_USER_COUNT_CHANGE = "user_count_change";
    private final static String LP_ROOM_SERVER_USER_IN = "user_in";
    private final static String LP_ROOM_SERVER_USER_OUT = "user_out";

    /**
     * Integer.MAX_VALUE means no cutoff. Each count change above 200 moves the cutoff to that
     * change's timestamp.
     */
    private int userFullTimeOffset = Integer.MAX_VALUE;

    private List<UserSignal> usersSignals = new ArrayList<>();
    private List<Signal> userCountSignals = new ArrayList<>();

    @Override
    public void clear() {
        usersSignals.clear();
        userCountSignals.clear();
    }

    @Override
    public boolean doSelector(String key, int timeStamp, JsonObject msg) {
        if (LP_ROOM_SERVER_USER_IN.equals(key)) {
            // The comparison is strict, so a join at exactly the cutoff timestamp is still
            // recorded.
            if (timeStamp > userFullTimeOffset) {
                return false;
            }
            UserSignal userSignal = new UserSignal(msg, timeStamp, key);
            // Join payloads carry the id as user.id. Without "user" the message is rejected, and a
            // "user" object without a numeric id fails in the getters.
            if (!msg.has("user")) {
                return false;
            }
            userSignal.setUserId(msg.get("user").getAsJsonObject().get("id").getAsLong());
            usersSignals.add(userSignal);
            return true;
        }

        if (LP_ROOM_SERVER_USER_OUT.equals(key)) {
            if (timeStamp > userFullTimeOffset) {
                return false;
            }
            UserSignal userSignal = new UserSignal(msg, timeStamp, key);
            if (!msg.has("user_id")) {
                return false;
            }
            // Leave payloads carry the id at the top level as user_id.
            userSignal.setUserId(msg.get("user_id").getAsLong());
            usersSignals.add(userSignal);
            return true;
        }

        if (LP_ROOM_SERVER_USER_COUNT_CHANGE.equals(key)) {
            // Count changes with timestamp -1 are ignored. user_count must be present, because
            // Gson's get returns null for a missing member.
            if (timeStamp == -1) {
                return false;
            }
            Signal signal = new Signal(msg, timeStamp, key);
            userCountSignals.add(signal);
            if (msg.get("user_count").getAsInt() > 200) {
                userFullTimeOffset = timeStamp;
            }
            return true;
        }
        return false;
    }

    /**
     * Returns a copy of every join and leave signal strictly before fromStart. For example, stamps
     * 0,5,5,8 with fromStart 5 give only the first signal.
     */
    public List<? extends Signal> getAllUsers(int fromStart) {
        int endIndex = SignalUtil.searchSignal(usersSignals, fromStart, false);
        return new ArrayList<>(SignalUtil.subList(usersSignals, 0, endIndex));
    }

    @Override
    public List<? extends Signal> slice(int startTime, int endTime, boolean forceSearch) {
        int startIndex;
        int endIndex;
        // A forced search resets the cursor to 0. The incremental path starts both searches at the
        // cursor and moves it to endIndex, so windows must advance.
        if (forceSearch) {
            startIndex = SignalUtil.searchSignal(usersSignals, startTime, false);
            endIndex = SignalUtil.searchSignal(usersSignals, endTime, false);
            binarySearchStartIndex = 0;
        } else {
            startIndex = SignalUtil.searchSignal(usersSignals, binarySearchStartIndex, startTime, false);
            endIndex = SignalUtil.searchSignal(usersSignals, binarySearchStartIndex, endTime, false);
            binarySearchStartIndex = endIndex;
        }
        List<? extends Signal> intervalSignlas = SignalUtil.subList(usersSignals, startIndex, endIndex);
        List<Signal> signals = new ArrayList<>();
        // Picks the last count change at or before endTime. If every change is later, index 0
        // still picks the earliest one. If the list is empty, 0 fails the size check and no count
        // is added.
        int nearIndex = SignalUtil.searchNearBySignal(userCountSignals, endTime);
        if (userCountSignals.size() > nearIndex) {
            signals.add(userCountSignals.get(nearIndex));
        }
        // The count signal goes first, followed by the window's join and leave signals in time
        // order.
        signals.addAll(intervalSignlas);
        return signals;
    }
}
