/*
 * Adds four abstract events for room sync, user queries with paging and failed stream control,
 * which every subclass must implement.
 */
package org.jaltavia.sdk;

/**
 * BRTCListener with the room-sync and user-query events.
 */
public abstract class BRTCListenerEx extends BRTCListener {
    public abstract void onRoomSynced(String roomId);

    public abstract void onQueryUser(String roomId, String[] userIds, String[] userNames);

    public abstract void onUserListPageNotify(boolean hasMore);

    public abstract void onControlStreamFailed(String userId, int streamType, int ctrl, boolean enable);
}
