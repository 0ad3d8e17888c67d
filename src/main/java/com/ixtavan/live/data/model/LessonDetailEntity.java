/*
 * A lesson as served in JSON and passed between Android components as a Parcelable. Gson fills the
 * fields by their serialized names. writeToParcel flattens them in a fixed order, and the Parcel
 * constructor reads them back in exactly that order, with CREATOR linking the two. The nested
 * teacher and enterParams travel as Parcelables of their own.
 */
package com.ixtavan.live.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LessonDetailEntity implements Parcelable {

    /**
     * Boxed so that a lesson without room_id keeps null; the parcel code carries that null with a
     * marker byte.
     */
    @SerializedName("room_id")
    public Long roomId;

    public String title;

    @SerializedName("start_time")
    public String startTime;

    @SerializedName("end_time")
    public String endTime;

    @SerializedName("length")
    public int length;

    @SerializedName("length_minute")
    public int lengthMinute;

    @SerializedName("type")
    public int courseType;

    @SerializedName("teacher")
    public Teacher teacher;

    @SerializedName("max_users")
    public int maxUsers;

    @SerializedName("enter_params")
    public Params enterParams;

    @SerializedName("private_domain")
    public String customDomain;

    @SerializedName("status")
    public int status;

    @SerializedName("is_long_term")
    public int isLongTerm;

    @SerializedName("playback_switch")
    public int playbackSwitch;
    @SerializedName("enter_type")
    public String enterType;

    /**
     * Read as an int, unlike the long pre_enter_time in the room and code-login models.
     */
    @SerializedName("pre_enter_time")
    public int preEnterTime;

    @SerializedName("disable_app_tripple_ui")
    public int disableAppTrippleUI;

    //是否支持售卖
    @SerializedName("enable_live_sell")
    public int liveSellType;

    //课程被购买链接
    @SerializedName("invitation_url")
    public String invitationUrl;

    //是否是推广时间内
    @SerializedName("is_exhibit_invitation_time")
    public int isExhibitInvitationTime;

    @SerializedName("invitation_exhibit_time")
    public String invitationExhibitTime;

    @SerializedName("is_live_and_mock_live")
    public int isLiveAndMockLive;

    /**
     * Reads fields in the same order writeToParcel wrote them. A field added on one side must be
     * added on the other at the same position, or every later value is read from the wrong slot.
     */
    public LessonDetailEntity(Parcel in) {
        // A marker byte of 0 means roomId was null and no long follows; any other value means the
        // next long is the id. For roomId 1234 the writer emits 1 and then 1234, and this branch
        // reads both.
        if (in.readByte() == 0) {
            roomId = null;
        } else {
            roomId = in.readLong();
        }
        title = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        length = in.readInt();
        lengthMinute = in.readInt();
        courseType = in.readInt();
        // The class loaders of the nested types are needed to rebuild teacher and enterParams from
        // the parcel.
        teacher = in.readParcelable(Teacher.class.getClassLoader());
        maxUsers = in.readInt();
        enterParams = in.readParcelable(Params.class.getClassLoader());
        customDomain = in.readString();
        status = in.readInt();
        isLongTerm = in.readInt();
        playbackSwitch = in.readInt();
        enterType = in.readString();
        preEnterTime = in.readInt();
        disableAppTrippleUI = in.readInt();
        liveSellType = in.readInt();
        invitationUrl = in.readString();
        isExhibitInvitationTime = in.readInt();
        invitationExhibitTime = in.readString();
        isLiveAndMockLive = in.readInt();
    }

    @Override
    public int describeContents() {
        // Nothing here holds a file descriptor, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null id cannot go through writeLong, so only a 0 byte is written and the reader skips
        // the long.
        if (roomId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(roomId);
        }
        dest.writeString(title);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeInt(length);
        dest.writeInt(lengthMinute);
        dest.writeInt(courseType);
        // flags are passed down so that the nested objects are written with the same context.
        dest.writeParcelable(teacher, flags);
        dest.writeInt(maxUsers);
        dest.writeParcelable(enterParams, flags);
        dest.writeString(customDomain);
        dest.writeInt(status);
        dest.writeInt(isLongTerm);
        dest.writeInt(playbackSwitch);
        dest.writeString(enterType);
        dest.writeInt(preEnterTime);
        dest.writeInt(disableAppTrippleUI);
        dest.writeInt(liveSellType);
        dest.writeString(invitationUrl);
        dest.writeInt(isExhibitInvitationTime);
        dest.writeString(invitationExhibitTime);
        dest.writeInt(isLiveAndMockLive);
    }

    /**
     * Lets Android rebuild a lesson, or an array of lessons, from a Parcel; newArray returns an
     * array of nulls for the caller to fill.
     */
    public static final Parcelable.Creator<LessonDetailEntity> CREATOR = new Creator<LessonDetailEntity>() {

        @Override
        public LessonDetailEntity createFromParcel(Parcel source) {
            return new LessonDetailEntity(source);
        }

        @Override
        public LessonDetailEntity[] newArray(int size) {
            return new LessonDetailEntity[size];
        }
    };
}
