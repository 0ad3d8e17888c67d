/*
 * Plays one ValueAnimator for each matching view state. setState scans the entries in insertion
 * order and takes the first whose spec matches the given state set. If that entry differs from the
 * current one, it cancels the running animator and starts the new entry's animator.
 * runningAnimator is cleared by the shared endListener when its animator ends, or by
 * cancelRunningAnimator and endRunningAnimator.
 */
package com.baijiayun.videoplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.util.StateSet;

import java.util.ArrayList;

@zy6(zy6.a.LIBRARY_GROUP)
public final class StateListAnimator2 {
    public final ArrayList<StateEntry> states = new ArrayList<>();
    @ml5
    public StateEntry currentState = null;
    @ml5
    public ValueAnimator runningAnimator = null;

    public final Animator.AnimatorListener endListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animator) {
            // The identity check keeps an older animator that ends late from clearing a newer
            // running one.
            if (runningAnimator == animator) {
                runningAnimator = null;
            }
        }
    };

    public void addState(int[] specs, ValueAnimator animator) {
        StateEntry entry = new StateEntry(specs, animator);
        animator.addListener(endListener);
        states.add(entry);
    }

    public final void cancelRunningAnimator() {
        if (runningAnimator != null) {
            runningAnimator.cancel();
            runningAnimator = null;
        }
    }

    public void endRunningAnimator() {
        if (runningAnimator != null) {
            runningAnimator.end();
            runningAnimator = null;
        }
    }

    public void setState(int[] stateSet) {
        StateEntry matchedEntry = null;
        // The first match wins, so specific specs must be added before general ones; an empty spec
        // array matches every state.
        for (int i = 0, count = states.size(); i < count; i++) {
            StateEntry entry = states.get(i);
            if (StateSet.stateSetMatches(entry.stateSpecs, stateSet)) {
                matchedEntry = entry;
                break;
            }
        }
        // The same entry, or no match both before and after, leaves any running animation
        // untouched instead of restarting it.
        if (matchedEntry == currentState) {
            return;
        }
        if (currentState != null) {
            cancelRunningAnimator();
        }
        currentState = matchedEntry;
        // When nothing matches, the current state becomes null and no animation starts.
        if (matchedEntry != null) {
            startAnimation(matchedEntry);
        }
    }

    public final void startAnimation(@dg5 StateEntry entry) {
        runningAnimator = entry.animator;
        runningAnimator.start();
    }

    public static class StateEntry {
        public final ValueAnimator animator;
        public final int[] stateSpecs;

        public StateEntry(int[] specs, ValueAnimator animator) {
            this.stateSpecs = specs;
            this.animator = animator;
        }
    }
}
