/*
 * Collects quiz, answer, question and gift signals in arrival order and cuts them into time
 * windows. doSelector appends a Signal for any of eight keys. slice either searches from index 0
 * when forceSearch is set, or resumes from binarySearchStartIndex, the inherited cursor that the
 * previous incremental slice left at its window end. A forced slice keeps only the latest answer
 * and the latest quiz signal inside the window.
 */
package com.baijiayun.playback.signalanalysisengine.signal;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ToolBoxSignalSelector extends BaseSignalSelector {

    /**
     * Signals are appended in call order, so doSelector must be fed in non-decreasing time for the
     * binary searches to hold.
     */
    private List<Signal> signals = new ArrayList<>();

    private final static String LP_ROOM_QUESTION_SEND_RES = "question_send_res"; //答疑
    private final static String LP_ROOM_QUESTION_PUB_RES = "question_pub";
    private final static String LP_ROOM_QUESTION_PULL_RES = "question_pull_res";

    private final static String LP_ROOM_SERVER_QUIZ_START = "quiz_start";
    private final static String LP_ROOM_SERVER_QUIZ_END = "quiz_end";
    private final static String LP_ROOM_SERVER_ANSWER_START = "answer_start";
    private final static String LP_ROOM_SERVER_ANSWER_END = "answer_end";

    private final static String LP_ROOM_LIVE_GIFT_SEND = "live_gift_broadcast";

    @Override
    public boolean doSelector(String key, int timeStamp, JsonObject msg) {
        // All eight listed keys fall through to one append, and any other key leaves the list
        // untouched and returns false.
        switch (key) {
            case LP_ROOM_SERVER_QUIZ_START:
            case LP_ROOM_SERVER_QUIZ_END:
            case LP_ROOM_SERVER_ANSWER_START:
            case LP_ROOM_SERVER_ANSWER_END:

            case LP_ROOM_QUESTION_SEND_RES:
            case LP_ROOM_QUESTION_PUB_RES:
            case LP_ROOM_QUESTION_PULL_RES:

            case LP_ROOM_LIVE_GIFT_SEND:
                Signal signal = new Signal(msg, timeStamp, key);
                signals.add(signal);
                return true;
        }
        return false;
    }

    /**
     * Scans from the back, so the match is the last one by position, or null when no type starts
     * with prefix.
     */
    private Signal findLastSignal(String prefix, List<Signal> tempSignals) {
        Signal findSignal = null;
        for (int i = tempSignals.size() - 1; i >= 0; i--) {
            Signal signal = tempSignals.get(i);
            if (signal.getMessageType().startsWith(prefix)) {
                findSignal = tempSignals.get(i);
                break;
            }
        }
        return findSignal;
    }

    @Override
    public List<? extends Signal> slice(int startTime, int endTime, boolean forceSearch) {
        if (forceSearch) {
            // Resetting the cursor makes the next incremental slice search from the start of the
            // list.
            binarySearchStartIndex = 0;
            // Both bounds use the lower search, so the window is [startTime, endTime). For
            // example, stamps 5,10,10,20 with window 10 to 20 give indices 1 to 3, which are the
            // two signals at 10.
            int startIndex = SignalUtil.searchSignal(signals, startTime, false);
            int endIndex = SignalUtil.searchSignal(signals, endTime, false);

            List<Signal> tempSignals = new ArrayList<>(SignalUtil.subList(signals, startIndex, endIndex));

            List<Signal> slicedSignals = new ArrayList<>();
            for (Signal signal : tempSignals) {
                // Other types keep their order. The latest answer and then the latest quiz are
                // appended after them, so the result is not in time order.
                if (!signal.getMessageType().startsWith("answer") && !signal.getMessageType().startsWith("quiz")) {
                    slicedSignals.add(signal);
                }
            }

            Signal answerSignal = findLastSignal("answer", tempSignals);
            Signal quizSignal = findLastSignal("quiz", tempSignals);
            if (answerSignal != null) {
                slicedSignals.add(answerSignal);
            }
            if (quizSignal != null) {
                slicedSignals.add(quizSignal);
            }
            return slicedSignals;
        }

        // Both searches begin at the cursor, and the end index becomes the new cursor, so
        // successive windows must move forward in time. This path applies no answer or quiz
        // filtering.
        int startIndex = SignalUtil.searchSignal(signals, binarySearchStartIndex, startTime, false);
        binarySearchStartIndex = SignalUtil.searchSignal(signals, binarySearchStartIndex, endTime, false);
        List<? extends Signal> tempSignals = SignalUtil.subList(signals, startIndex, binarySearchStartIndex);
        return new ArrayList<>(tempSignals);
    }

    @Override
    public void clear() {
        // The inherited cursor is left as is, and the next forced slice resets it.
        signals.clear();
    }
}
