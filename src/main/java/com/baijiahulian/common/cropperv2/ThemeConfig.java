package com.baijiahulian.common.cropperv2;

/** The look of the picture picker: the colour of its main elements and its screen orientation. */
public class ThemeConfig {

    private final int mainElementsColor;
    private final int screenOrientation;

    private ThemeConfig(Builder builder) {
        this.mainElementsColor = builder.mainElementsColor;
        this.screenOrientation = builder.screenOrientation;
    }

    /** A Configuration.ORIENTATION_* value; ORIENTATION_UNDEFINED follows the device. */
    public int getScreenOrientation() {
        return screenOrientation;
    }

    public int getMainElementsColor() {
        return mainElementsColor;
    }

    public static class Builder {
        private int mainElementsColor;
        private int screenOrientation;

        public Builder setScreenOrientation(int orientation) {
            this.screenOrientation = orientation;
            return this;
        }

        public Builder setMainElementsColor(int color) {
            this.mainElementsColor = color;
            return this;
        }

        public ThemeConfig build() {
            return new ThemeConfig(this);
        }
    }
}
