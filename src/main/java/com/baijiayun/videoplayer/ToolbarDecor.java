/*
 * Contract for a toolbar-like decoration covering title, icon, logo, navigation icon, menu and
 * overflow popup handling, collapsing an expanded action view, window callback and title, and
 * saving or restoring view hierarchy state, with no implementation of its own.
 */
package com.baijiayun.videoplayer;

import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.Menu;
import android.view.Window;

/**
 * Limited by the AndroidX RestrictTo annotation to code sharing the library group prefix.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public interface ToolbarDecor {
    boolean canShowOverflowMenu();

    void collapseActionView();

    void dismissPopupMenus();

    CharSequence getTitle();

    boolean hasExpandedActionView();

    boolean hasIcon();

    boolean hideOverflowMenu();

    boolean isLogoVisible();

    boolean isOverflowMenuShowing();

    /**
     * Pairs with saveHierarchyState, which takes the same kind of SparseArray of Parcelable state.
     */
    void restoreHierarchyState(SparseArray<Parcelable> sparseArray);

    void saveHierarchyState(SparseArray<Parcelable> sparseArray);

    void setIcon(int resId);

    void setIcon(Drawable drawable);

    void setLogo(int resId);

    void setMenu(Menu menu, androidx.appcompat.view.menu.MenuPresenter.Callback callback);

    void setNavigationIcon(int resId);

    void setUiOptions(int uiOptions);

    void setWindowCallback(Window.Callback callback);

    void setWindowTitle(CharSequence charSequence);

    boolean showOverflowMenu();
}
