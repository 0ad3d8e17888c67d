/*
 * Partner entry with its super partner id and company name. It is parcelable so it can be passed
 * between components, and toString gives the company name for display.
 */
package com.ixtavan.live.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import com.google.gson.annotations.SerializedName;

public class PartnerModel implements Parcelable {

    @SerializedName("super_partner_id")
    public String superPartnerId;

    public String company;

    /**
     * Reads the two strings in the order writeToParcel writes them: the id first, then the
     * company.
     */
    public PartnerModel(Parcel in) {
        superPartnerId = in.readString();
        company = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(superPartnerId);
        dest.writeString(company);
    }

    public static final Parcelable.Creator<PartnerModel> CREATOR = new Creator<PartnerModel>() {
        @Override
        public PartnerModel createFromParcel(Parcel source) {
            return new PartnerModel(source);
        }

        @Override
        public PartnerModel[] newArray(int size) {
            return new PartnerModel[size];
        }
    };

    /**
     * The string form of a partner is its company name alone; the id is left out.
     */
    @NonNull
    @Override
    public String toString() {
        return company;
    }
}
