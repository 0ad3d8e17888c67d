/*
 * Stand-in for the native RTC core (the vloud core under org.jaltavia.webrtc.sdk), whose library
 * no registry serves and which cannot load here. Only the members the project calls.
 */
package org.jaltavia.webrtc.sdk;

/** What the core needs to enter a room. */
public class BRTCCoreRoomParams {
    public enum BRTCCoreRoleType { ANCHOR, AUDIENCE }

    public final String roomId;
    public final String appId;
    public final String userId;
    public final BRTCCoreRoleType roleType;
    public final String customInfo;
    public final String fieldTrial;

    private BRTCCoreRoomParams(Builder builder) {
        roomId = builder.roomId;
        appId = builder.appId;
        userId = builder.userId;
        roleType = builder.roleType;
        customInfo = builder.customInfo;
        fieldTrial = builder.fieldTrial;
    }

    public static class Builder {
        private String roomId;
        private String appId;
        private String userId;
        private BRTCCoreRoleType roleType = BRTCCoreRoleType.AUDIENCE;
        private String customInfo;
        private String fieldTrial;

        public Builder withRoomId(String roomId) {
            this.roomId = roomId;
            return this;
        }

        public Builder withAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder withUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder withRoleType(BRTCCoreRoleType roleType) {
            this.roleType = roleType;
            return this;
        }

        public Builder withCustomInfo(String customInfo) {
            this.customInfo = customInfo;
            return this;
        }

        public Builder withFieldTrial(String fieldTrial) {
            this.fieldTrial = fieldTrial;
            return this;
        }

        public BRTCCoreRoomParams build() {
            return new BRTCCoreRoomParams(this);
        }
    }
}
