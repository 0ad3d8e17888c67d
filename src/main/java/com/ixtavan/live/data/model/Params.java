/*
 * Room entry parameters that Gson reads from JSON and that Android components pass around as a
 * Parcelable. writeToParcel writes the room id, the user fields, the role, sign and group id in
 * one order. The Parcel constructor reads them back in the same order, and CREATOR ties the two
 * together.
 */
package com.ixtavan.live.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.baijiayun.videoplayer.AppConstants;
import com.google.gson.annotations.SerializedName;

public class Params implements Parcelable {

    @SerializedName("room_id")
    public Long roomId;


    @SerializedName("user_number")
    public String userNumber;

    @SerializedName("user_name")
    public String userName;     // 用户名

    @SerializedName("code")
    public String code;

    @SerializedName("user_avatar")
    public String userAvatar;

    @SerializedName("user_role")
    public AppConstants.UserRole userRole;

    @SerializedName("sign")
    public String sign;

    @SerializedName("group_id")
    public int groupId;


    /**
     * Must mirror the order used by writeToParcel exactly, since a mismatch shifts every following
     * value.
     */
    public Params(Parcel in) {
        // Marker byte 0 means the room id was null and no long follows.
        if (in.readByte() == 0) {
            roomId = null;
        } else {
            roomId = in.readLong();
        }
        userNumber = in.readString();
        userName = in.readString();
        code = in.readString();
        userAvatar = in.readString();
        // The role travels as its enum name. Null text means no role, and a name that is not in
        // UserRole makes valueOf throw IllegalArgumentException.
        String tempUserRole = in.readString();
        userRole = tempUserRole != null ? AppConstants.UserRole.valueOf(tempUserRole) : null;
        sign = in.readString();
        groupId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (roomId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(roomId);
        }
        dest.writeString(userNumber);
        dest.writeString(userName);
        dest.writeString(code);
        dest.writeString(userAvatar);
        // Writing name() lets the reader rebuild the role with valueOf; null is written when there
        // is no role.
        dest.writeString(userRole == null ? null : userRole.name());
        dest.writeString(sign);
        dest.writeInt(groupId);
    }

    public static final Parcelable.Creator<Params> CREATOR = new Creator<Params>() {
        @Override
        public Params createFromParcel(Parcel source) {
            return new Params(source);
        }

        @Override
        public Params[] newArray(int size) {
            return new Params[size];
        }
    };
}
