package com.baijiahulian.common.cropperv2;

/**
 * The one picker session under way: what it allows, its look, and whom it reports to. The picker
 * screens read it and clear it once they have reported.
 */
public final class ImageCropProxy {

    private static FunctionConfig functionConfig;
    private static ThemeConfig themeConfig;
    private static BJCommonImageCropHelper.OnHandlerResultCallback callback;

    private ImageCropProxy() {
    }

    public static FunctionConfig getFunctionConfig() {
        return functionConfig;
    }

    public static void setFunctionConfig(FunctionConfig config) {
        functionConfig = config;
    }

    public static ThemeConfig getThemeConfig() {
        return themeConfig;
    }

    public static void setThemeConfig(ThemeConfig config) {
        themeConfig = config;
    }

    public static BJCommonImageCropHelper.OnHandlerResultCallback getCallback() {
        return callback;
    }

    public static void setCallback(BJCommonImageCropHelper.OnHandlerResultCallback resultCallback) {
        callback = resultCallback;
    }
}
