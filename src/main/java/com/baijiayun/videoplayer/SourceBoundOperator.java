package com.baijiayun.videoplayer;

public class SourceBoundOperator extends StepProcessor {

    public SourceBoundOperator(StepState input) {
        super(input);
    }

    public void applyInput(StepInput input) {
        // The state must be an ExtendedStepState, otherwise the cast below throws
        // ClassCastException.
        StepState current = state;
        // copies the value read from the state's source into its target
        ((ExtendedStepState) current).target.value = current.reader.read();
        // The step is marked finished after a single copy.
        done = true;
    }
}
