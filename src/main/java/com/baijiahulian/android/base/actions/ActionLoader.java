/*
 * Registers action handlers named by class name with BJAction. loadActions hands the array to
 * DispatchAsync so that _loadActions runs in the background, and the main-thread callback does
 * nothing. Each class that implements BJAction.BJActionHandler and carries a non-empty ActionType
 * annotation is instantiated. It is then registered under that annotation's value.
 */
package com.baijiahulian.android.base.actions;

import android.text.TextUtils;

import com.baijiahulian.android.base.annotations.ActionType;
import com.baijiahulian.android.base.utils.DispatchAsync;
import com.baijiahulian.common.tools.actionmanager.BJAction;

public class ActionLoader {

    public static void loadActions(final String[] actionNames) {
        DispatchAsync.dispatchAsync(new DispatchAsync.DispatchRunnable() {
            @Override
            public void runInBackground() {
                _loadActions(actionNames);
            }

            @Override
            public void runInMain() {
            }
        });
    }

    /**
     * Every name is tried on its own: a class that is not found or cannot be built, or any other
     * exception, is printed and the loop moves on to the next name.
     */
    private static void _loadActions(String[] actionNames) {
        for (String name : actionNames) {
            try {
                Class clazz = Class.forName(name);
                // Classes that do not implement the handler interface are skipped without an
                // error.
                if (clazz == null || !BJAction.BJActionHandler.class.isAssignableFrom(clazz)) {
                    continue;
                }
                ActionType actionType = (ActionType) clazz.getAnnotation(ActionType.class);
                if (actionType == null || TextUtils.isEmpty(actionType.value())) {
                    continue;
                }
                // newInstance needs an accessible no-argument constructor, so a handler class
                // without one ends in the catch blocks below.
                BJAction.BJActionHandler actionHandler = (BJAction.BJActionHandler) clazz.newInstance();
                BJAction.getInstance().on(actionType.value(), actionHandler);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
