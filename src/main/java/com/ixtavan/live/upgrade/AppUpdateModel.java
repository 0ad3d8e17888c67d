/*
 * Holds update-check fields; Gson maps new_version, force and has_update onto the renamed fields,
 * and the others by name.
 */
package com.ixtavan.live.upgrade;

import com.google.gson.annotations.SerializedName;

public class AppUpdateModel {
    @SerializedName("new_version")
    public String newVersion;
    public String url;
    public String notice;
    @SerializedName("force")
    public boolean isForce;
    @SerializedName("has_update")
    public boolean hasUpdate;
}
