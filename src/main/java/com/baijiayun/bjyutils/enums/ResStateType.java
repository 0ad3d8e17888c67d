package com.baijiayun.bjyutils.enums;

import com.baijiayun.videoplayer.Contract;
import com.baijiayun.videoplayer.Nullable2;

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
    @Nullable2
    public static ResStateType valueOf(int type) {
        for (ResStateType value : values()) {
            if (value.type == type){
                return value;
            }
        }
        return null;
    }

    /**
     * Returns the android attribute id, not the type code.
     */
    public int getState() {
        return state;
    }
}
