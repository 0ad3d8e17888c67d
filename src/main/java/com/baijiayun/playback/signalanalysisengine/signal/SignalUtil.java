/*
 * Binary search helpers over lists sorted ascending by getOffsetTimeStamp, which the selectors use
 * to turn a time window into index ranges. searchSignal narrows a half-open range [low, high)
 * recursively in searchSignal0. On an exact match, findCloseValue walks across the run of equal
 * stamps. With findHighest false the result is the first index whose stamp is not below the
 * target, so it can serve as an inclusive start or an exclusive end. subList turns such indices
 * into a bounded view, and main runs a sample window search.
 */
package com.baijiayun.playback.signalanalysisengine.signal;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SignalUtil {

    /**
     * Returns the index of the last signal whose stamp is at most timeStamp, kept within [0,
     * size-1]. A null list gives -1. An empty list, or one whose first stamp is already above
     * timeStamp, gives 0, so callers must check it. For example, stamps 1,5,5,9 with time 5 give
     * 2, and with time 6 also give 2.
     */
    public static int searchNearBySignal(List<? extends Signal> signals, int timeStamp) {
        if (signals == null) {
            return -1;
        }
        int index = searchSignal(signals, timeStamp, true);
        if (index <= 0) {
            return 0;
        }
        if (index >= signals.size()) {
            return signals.size() - 1;
        }
        // The upward search can land one past the run of equal stamps or at the insertion point.
        // For stamps 1,5,5,9 and time 5 it returns 3, and this loop steps back to 2.
        while (index > 0 && signals.get(index).getOffsetTimeStamp() > timeStamp) {
            index--;
        }
        return index;
    }

    public static int searchSignal(List<? extends Signal> signals, int timeStamp, boolean findHighest) {
        return searchSignal(signals, 0, timeStamp, findHighest);
    }

    /**
     * startIndex lets a caller resume from an earlier result, and the answer is never below it.
     * signals must be non-null and sorted, since size is read at once.
     */
    public static int searchSignal(List<? extends Signal> signals, int startIndex, int timeStamp, boolean findHighest) {
        return searchSignal0(signals, timeStamp, startIndex, signals.size(), findHighest);
    }

    /**
     * Returns a view backed by list, not a copy, which is why callers wrap the result in a new
     * ArrayList. Any of null or empty input, a negative start, start greater than end, or start at
     * or past size yields an empty list. An end past size is cut to size, so size 10 with (3, 15)
     * gives elements 3 to 9.
     */
    public static <T extends Signal> List<T> subList(List<T> list, int start, int end) {
        if (list == null || list.size() == 0) {
            return Collections.emptyList();
        }
        if (start < 0) {
            return Collections.emptyList();
        } else if (start > end) {
            return Collections.emptyList();
        } else if (start >= list.size()) {
            return Collections.emptyList();
        } else if (end <= list.size()) {
            return list.subList(start, end);
        } else {
            return list.subList(start, list.size());
        }
    }

    private static int searchSignal0(List<? extends Signal> signals, int timeStampMax, int low, int high, boolean findHighest) {

        //高值可能比list的总size大,注意做对比，别越界了
        int start = low;
        int end = Math.min(signals.size() - 1, high - 1);

        if (start <= end) {
            // The unsigned shift keeps the midpoint correct even if start + end overflows int.
            int mid = (start + end) >>> 1;
            Signal signal = signals.get(mid);
            if (signal.getOffsetTimeStamp() > timeStampMax) {
                // mid is passed as the exclusive high, so it drops out of the next range.
                return searchSignal0(signals, timeStampMax, start, mid, findHighest);

            } else if (signal.getOffsetTimeStamp() < timeStampMax) {
                return searchSignal0(signals, timeStampMax, mid + 1, high, findHighest);

            } else {
                return findCloseValue(signals, timeStampMax, mid, findHighest);
            }
        }
        // When the range is empty, start is the insertion point: the first index whose stamp is
        // greater than timeStampMax, or size if there is none.
        return start;
    }

    /**
     * With findHighest it walks forward over equal stamps. It stops at size-1, so a run reaching
     * the list end returns the last index, and otherwise returns the first larger stamp. Without
     * findHighest it walks back and returns the first equal index. The mid == 0 shortcut gives the
     * same answer without the loop.
     */
    private static int findCloseValue(List<? extends Signal> signals, int timeStampMax, int mid, boolean findHighest) {
        if (mid == 0 && !findHighest) {
            return mid;
        }
        if (findHighest) {
            int end = signals.size() - 1;
            int i = mid;
            while (i < end && signals.get(i).getOffsetTimeStamp() == timeStampMax) {
                i++;
            }
            return i;
        } else {
            int i = mid;
            while (i >= 0 && signals.get(i).getOffsetTimeStamp() == timeStampMax) {
                i--;
            }
            return i + 1;
        }
    }

    /**
     * Stamps here are -1,-1,-1,1,9,9,10,12,19,19. Every stamp is below 20, so both searches return
     * 10. subList then gets start 10, which is not below size, and returns empty, so only "start
     * 10, end 10" is printed.
     */
    public static void main(String[] args) {

        List<Signal> userSignals = new ArrayList<>();

        JsonObject jsonObject1 = new JsonObject();
        jsonObject1.addProperty("key", "signal1");
        Signal signal1 = new Signal(jsonObject1, -1, "doc");
        userSignals.add(signal1);

        JsonObject jsonObject2 = new JsonObject();
        jsonObject2.addProperty("key", "signal2");
        Signal signal2 = new Signal(jsonObject2, -1, "doc");
        userSignals.add(signal2);

        JsonObject jsonObject3 = new JsonObject();
        jsonObject3.addProperty("key", "signal3");
        Signal signal3 = new Signal(jsonObject3, -1, "doc");
        userSignals.add(signal3);

        JsonObject jsonObject4 = new JsonObject();
        jsonObject4.addProperty("key", "signal4");
        Signal signal4 = new Signal(jsonObject4, 1, "doc");
        userSignals.add(signal4);

        JsonObject jsonObject5 = new JsonObject();
        jsonObject5.addProperty("key", "signal5");
        Signal signal5 = new Signal(jsonObject5, 9, "doc");
        userSignals.add(signal5);

        JsonObject jsonObject6 = new JsonObject();
        jsonObject6.addProperty("key", "signal6");
        Signal signal6 = new Signal(jsonObject6, 9, "doc");
        userSignals.add(signal6);

        JsonObject jsonObject7 = new JsonObject();
        jsonObject7.addProperty("key", "signal7");
        Signal signal7 = new Signal(jsonObject7, 10, "doc");
        userSignals.add(signal7);

        JsonObject jsonObject8 = new JsonObject();
        jsonObject8.addProperty("key", "signal8");
        Signal signal8 = new Signal(jsonObject8, 12, "doc");
        userSignals.add(signal8);

        JsonObject jsonObject9 = new JsonObject();
        jsonObject9.addProperty("key", "signal9");
        Signal signal9 = new Signal(jsonObject9, 19, "doc");
        userSignals.add(signal9);

        JsonObject jsonObject10 = new JsonObject();
        jsonObject10.addProperty("key", "signal10");
        Signal signal10 = new Signal(jsonObject10, 19, "doc");
        userSignals.add(signal10);

        int end = searchSignal(userSignals, 20, false);

        int start = searchSignal(userSignals, 20, false);

        List<? extends Signal> signals = subList(userSignals, start, end);

        System.out.println("start " + start + ", end " + end);

        for (Signal s : signals) {
            System.out.println(s.getSignal().toString());
        }
    }
}
