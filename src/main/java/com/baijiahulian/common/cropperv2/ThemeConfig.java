package com.baijiahulian.common.cropperv2;

/** The look of the picture picker: the colour of its main elements. */
public class ThemeConfig {

    private final int mainElementsColor;

    private ThemeConfig(Builder builder) {
        this.mainElementsColor = builder.mainElementsColor;
    }

    public int getMainElementsColor() {
        return mainElementsColor;
    }

    public static class Builder {
        private int mainElementsColor;

        public Builder setMainElementsColor(int color) {
            this.mainElementsColor = color;
            return this;
        }

        public ThemeConfig build() {
            return new ThemeConfig(this);
        }
    }
}
