package com.baijiayun.livecore.listener;

/**
 * Told when the teacher starts a roll call; the user answers through the RollCall handed over.
 */
public interface OnPhoneRollCallListener {

    /**
     * @param time seconds the roll call stays open
     */
    void onRollCall(int time, RollCall rollCall);

    void onRollCallTimeOut();

    interface RollCall {
        void call();
    }
}
