/*
 * Pairs each Android view state attribute with a small integer code, so a numeric code can be
 * mapped back through valueOf(int) and then getState() to the attribute.
 */
package com.baijiayun.bjyutils.enums;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.Nullable;

public enum ResStateType {
    enable(android.R.attr.state_enabled,1),
    selected(android.R.attr.state_selected,2),
    pressed(android.R.attr.state_pressed,3);

    int state;
    int type;

    ResStateType(int state, int type) {
        this.state = state;
        this.type = type;
    }

    @Contract(pure = true)
    @Nullable
    public static ResStateType valueOf(int type) {
        // Linear search over every constant; an unmatched code such as 0 or 4 returns null.
        for (ResStateType value : values()) {
            if (value.type == type){
                return value;
            }
        }
        return null;
    }

    public int getState() {
        return state;
    }
}
