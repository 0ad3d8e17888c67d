package org.jaltavia.sdk.adapter;

import org.jaltavia.sdk.BRTCDef;

/**
 * The room the adapter is in and the user it is in it as.
 */
public class BRTCRoomConfig {
    public String appId = "";
    public String roomId = "";
    public String userId = "";
    public BRTCDef.BRTCRoleType role = BRTCDef.BRTCRoleType.BRTCRoleAnchor;
    /** Extension flags of the room, as a hexadecimal string; empty when none are set. */
    private String vtExtend = "";

    public String getVtExtend() {
        return vtExtend;
    }
}
