/*
 * Carries a lesson teacher's name and user name, filled by Gson from the JSON keys and passed
 * between Android components as a Parcelable through CREATOR.
 */
package com.ixtavan.live.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The teacher of a lesson.
 */
public class Teacher implements Parcelable {
    @SerializedName("name")
    public String name;
    @SerializedName("user_name")
    public String userName;

    /**
     * Reads name and then userName, the order writeToParcel writes them; reading in another order
     * would swap the two fields.
     */
    public Teacher(Parcel in) {
        name = in.readString();
        userName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(userName);
    }

    public static final Creator<Teacher> CREATOR = new Creator<Teacher>() {
        @Override
        public Teacher createFromParcel(Parcel source) {
            return new Teacher(source);
        }

        @Override
        public Teacher[] newArray(int size) {
            return new Teacher[size];
        }
    };
}
