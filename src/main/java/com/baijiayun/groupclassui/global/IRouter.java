package com.baijiayun.groupclassui.global;

import com.baijiayun.livecore.context.LiveRoom;

import io.reactivex.subjects.Subject;

/**
 * The group class as its windows and layers reach it: the room, and one event stream per key.
 */
public interface IRouter {

    LiveRoom getLiveRoom();

    Subject<Object> getSubjectByKey(EventKey key);

    /**
     * The last value sent under the key, null before any.
     */
    Object getObjectByKey(EventKey key);
}
