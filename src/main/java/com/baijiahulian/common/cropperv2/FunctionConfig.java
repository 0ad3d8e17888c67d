package com.baijiahulian.common.cropperv2;

/** What one picker session allows: how many pictures, and how they are cropped. */
public class FunctionConfig {

    private final int maxSize;
    private final BJCommonImageCropHelper.PhotoCropType cropType;

    public FunctionConfig(int maxSize, BJCommonImageCropHelper.PhotoCropType cropType) {
        this.maxSize = maxSize;
        this.cropType = cropType;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public BJCommonImageCropHelper.PhotoCropType getCropType() {
        return cropType;
    }
}
