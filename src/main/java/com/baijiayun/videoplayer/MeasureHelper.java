/*
 * Helper widget for a constraint layout that measures the widgets it holds through its parent
 * container's measurer. It also keeps padding, margins and a resolved left/right pair for those
 * widgets. Both measureWidget and measureChildren fill the shared measureSpec, pass it to the
 * measurer and copy the measured size back into the child, so the helper needs a parent that is a
 * ConstraintWidgetContainer before either is called. The padding setters write the raw fields, and
 * resolveDirection later turns right and bottom padding into resolvedLeft and resolvedRight.
 * updateConstraints only marks the children as being in a virtual layout.
 */
package com.baijiayun.videoplayer;

public class MeasureHelper
        extends HelperWidget {
    public int startPadding = 0;
    public int endPadding = 0;
    public int leftPadding = 0;
    public int topPadding = 0;
    public int rightPadding = 0;
    public int bottomPadding = 0;
    public int resolvedLeft = 0;
    public int resolvedRight = 0;
    public boolean dirty = false;
    public int horizontalMargin = 0;
    public int verticalMargin = 0;

    /**
     * One Measure object is reused for every call, so each result has to be copied out right after
     * measure returns, before the next call overwrites it.
     */
    public BasicMeasure.Measure measureSpec = new BasicMeasure.Measure();
    /**
     * Filled lazily from the parent in measureWidget and kept after that.
     */
    public BasicMeasure.Measurer measurer = null;

    public MeasureHelper() {
    }

    /**
     * Acts only when right or bottom padding is positive; otherwise the values left by the setters
     * stay. With right 4 and bottom 8, left-to-right gives resolvedLeft 4 and resolvedRight 8, and
     * right-to-left gives resolvedLeft 8 and resolvedRight 4.
     */
    public void resolveDirection(boolean isRTL) {
        if (rightPadding > 0 || bottomPadding > 0) {
            if (isRTL) {
                resolvedLeft = bottomPadding;
                resolvedRight = rightPadding;
            } else {
                resolvedLeft = rightPadding;
                resolvedRight = bottomPadding;
            }
        }
    }

    /**
     * Only the first mWidgetsCount slots of mWidgets are visited, and null slots are skipped.
     */
    public void invalidateChildren() {
        for (int i = 0; i < mWidgetsCount; i++) {
            ConstraintWidget children = mWidgets[i];
            if (children != null) {
                children.setInVirtualLayout(true);
            }
        }
    }

    /**
     * hSize becomes the horizontal dimension and wSize the vertical one. If measurer is still null
     * after the lookup because there is no parent, the measure call fails, so attach the helper to
     * a container first.
     */
    public void measureWidget(ConstraintWidget child, ConstraintWidget.DimensionBehaviour widthMeasure, int hSize,
                              ConstraintWidget.DimensionBehaviour heightMeasure, int wSize) {
        if (measurer == null && getParent() != null) {
            measurer = ((ConstraintWidgetContainer) getParent()).getMeasurer();
        }

        measureSpec.horizontalBehavior = widthMeasure;
        measureSpec.verticalBehavior = heightMeasure;
        measureSpec.horizontalDimension = hSize;
        measureSpec.verticalDimension = wSize;
        measurer.measure(child, measureSpec);
        child.setWidth(measureSpec.measuredWidth);
        child.setHeight(measureSpec.measuredHeight);
        child.setHasBaseline(measureSpec.measuredHasBaseline);
        child.setBaselineDistance(measureSpec.measuredBaseline);
    }

    public boolean measureChildren() {
        ConstraintWidget parent = mParent;
        BasicMeasure.Measurer measureMeasurer;
        if (parent != null) {
            measureMeasurer = ((ConstraintWidgetContainer) parent).getMeasurer();
        } else {
            measureMeasurer = null;
        }

        // Without a measurer nothing is measured, and the false result tells the caller so.
        if (measureMeasurer == null) {
            return false;
        }

        int i = 0;
        while (i < mWidgetsCount) {
            ConstraintWidget children = mWidgets[i];
            if (children == null || children instanceof Guideline) {
                i++;
                continue;
            }

            ConstraintWidget.DimensionBehaviour horizontalDimensionBehaviour = children.getDimensionBehaviour(0);
            ConstraintWidget.DimensionBehaviour verticalDimensionBehaviour = children.getDimensionBehaviour(1);

            // True only when both axes are MATCH_CONSTRAINT and neither default is 1; such
            // children are skipped and keep their current size.
            boolean hasMatchConstraintWidget =
                    horizontalDimensionBehaviour == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
                    && children.mMatchConstraintDefaultWidth != 1
                    && verticalDimensionBehaviour == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
                    && children.mMatchConstraintDefaultHeight != 1;

            // A child with only one match-constraint axis is still measured, with that axis
            // treated as WRAP_CONTENT. For example, horizontal MATCH_CONSTRAINT with vertical
            // FIXED is measured as WRAP_CONTENT by FIXED, starting from the child's current width
            // and height.
            if (!hasMatchConstraintWidget) {
                if (horizontalDimensionBehaviour == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                    horizontalDimensionBehaviour = ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
                }

                if (verticalDimensionBehaviour == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                    verticalDimensionBehaviour = ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
                }

                measureSpec.horizontalBehavior = horizontalDimensionBehaviour;
                measureSpec.verticalBehavior = verticalDimensionBehaviour;
                measureSpec.horizontalDimension = children.getWidth();
                measureSpec.verticalDimension = children.getHeight();
                measureMeasurer.measure(children, measureSpec);
                children.setWidth(measureSpec.measuredWidth);
                children.setHeight(measureSpec.measuredHeight);
                children.setBaselineDistance(measureSpec.measuredBaseline);
            }
            i++;
        }

        return true;
    }

    public void setLeftPadding(int padding) {
        this.leftPadding = padding;
        this.resolvedLeft = padding;
    }

    public void setRightPadding(int padding) {
        this.rightPadding = padding;
        this.resolvedLeft = padding;
        this.resolvedRight = padding;
    }

    public void setTopPadding(int padding) {
        this.topPadding = padding;
        this.resolvedRight = padding;
    }

    public void setBottomPadding(int padding) {
        this.bottomPadding = padding;
    }

    /**
     * Leaves resolvedLeft and resolvedRight untouched; call resolveDirection to update them.
     */
    public void setPadding(int padding) {
        this.leftPadding = padding;
        this.startPadding = padding;
        this.topPadding = padding;
        this.endPadding = padding;
        this.rightPadding = padding;
        this.bottomPadding = padding;
    }

    public void setEndPadding(int padding) {
        this.endPadding = padding;
    }

    public void setStartPadding(int padding) {
        this.startPadding = padding;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public void updateBounds(int l, int t, int r, int b) {
    }

    @Override
    public void updateConstraints(ConstraintWidgetContainer container) {
        invalidateChildren();
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setMargins(int horizontalMargin, int verticalMargin) {
        this.horizontalMargin = horizontalMargin;
        this.verticalMargin = verticalMargin;
    }

    public int getVerticalMargin() {
        return this.verticalMargin;
    }

    public int getHorizontalMargin() {
        return this.horizontalMargin;
    }

    public int getEndPadding() {
        return endPadding;
    }

    public int getResolvedLeft() {
        return resolvedLeft;
    }

    public int getResolvedRight() {
        return resolvedRight;
    }

    public int getStartPadding() {
        return startPadding;
    }
}
