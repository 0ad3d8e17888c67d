/*
 * Holds the user's profile and class-score settings. Gson reads them from JSON, and Android passes
 * them between components as a Parcelable. The Parcel constructor and writeToParcel must handle
 * all thirteen fields in the same order and with the same types. CREATOR lets Android rebuild the
 * object from a Parcel.
 */
package com.ixtavan.live.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import com.google.gson.annotations.SerializedName;

public class UserInfoModel implements Parcelable {

    @SerializedName("id")
    public long id;

    @SerializedName("role")
    public int role; // 0-学生

    @SerializedName("partner_id")
    public long partnerId;

    @SerializedName("name")
    public String name;

    @SerializedName("email")
    public String email;

    public String superPartnerId;
    public String company;
    public long mobile;

    @SerializedName("self_study_teach_outside")
    public int selfStudyTeachOutside;

    @SerializedName("small_class_score_enable")
    public int enableSmallClassScore;

    @SerializedName("big_class_score_enable")
    public int enableBigClassScore;

    @SerializedName("small_class_score")
    public int smallClassScore;

    @SerializedName("big_class_score")
    public int bigClassScore;

    /**
     * Reads fields in the order writeToParcel wrote them. A new field must go at the same position
     * in both methods, or every later value is read from the wrong bytes.
     */
    public UserInfoModel(Parcel in) {
        id = in.readLong();
        role = in.readInt();
        partnerId = in.readLong();
        name = in.readString();
        email = in.readString();
        superPartnerId = in.readString();
        company = in.readString();
        mobile = in.readLong();
        selfStudyTeachOutside = in.readInt();
        enableSmallClassScore = in.readInt();
        enableBigClassScore = in.readInt();
        smallClassScore = in.readInt();
        bigClassScore = in.readInt();
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(role);
        dest.writeLong(partnerId);
        dest.writeString(name);
        dest.writeString(email);
        dest.writeString(superPartnerId);
        dest.writeString(company);
        dest.writeLong(mobile);
        dest.writeInt(selfStudyTeachOutside);
        dest.writeInt(enableSmallClassScore);
        dest.writeInt(enableBigClassScore);
        dest.writeInt(smallClassScore);
        dest.writeInt(bigClassScore);
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android uses this to recreate single instances and arrays of this type when unparcelling.
     */
    public static final Creator<UserInfoModel> CREATOR = new Creator<UserInfoModel>() {
        @Override
        public UserInfoModel createFromParcel(Parcel in) {
            return new UserInfoModel(in);
        }

        @Override
        public UserInfoModel[] newArray(int size) {
            return new UserInfoModel[size];
        }
    };

    /**
     * Role 0 marks a student, and every other value returns false.
     */
    public boolean isStudent() {
        return role == 0;
    }

}
