/*
 * Maps four TabWidget XML attributes to their setter methods so that data binding expressions can
 * set them. The class has no members, and the annotations carry the whole mapping.
 */
package com.baijiayun.videoplayer;

import android.widget.TabWidget;

@LibraryGroup(LibraryGroup.Scope.LIBRARY)
@BindingMethods({
        // Each entry makes a binding expression on the attribute call the named setter with the
        // value of that expression.
        @BindingMethod(attribute = "android:divider", method = "setDividerDrawable", type = TabWidget.class),
        @BindingMethod(attribute = "android:tabStripEnabled", method = "setStripEnabled", type = TabWidget.class),
        @BindingMethod(attribute = "android:tabStripLeft", method = "setLeftStripDrawable", type = TabWidget.class),
        @BindingMethod(attribute = "android:tabStripRight", method = "setRightStripDrawable", type = TabWidget.class)
})
public class TabWidgetBindingAdapter {

}
