/*
 * Pairs the genre label shown to users with the key passed to the trending-tracks API, and lets
 * the pair travel between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel handle the two strings in the same order.
 */
package com.quaririx.deephousemusic.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class AudiusGenreModel implements Parcelable {
    private String displayName;
    private String apiName;

    public AudiusGenreModel(String displayName, String apiName) {
        this.displayName = displayName;
        this.apiName = apiName;
    }

    /**
     * Reads in the order writeToParcel wrote them, displayName then apiName. Changing one order
     * without the other swaps the two fields.
     */
    protected AudiusGenreModel(Parcel in) {
        displayName = in.readString();
        apiName = in.readString();
    }

    public static final Creator<AudiusGenreModel> CREATOR = new Creator<AudiusGenreModel>() {
        @Override
        public AudiusGenreModel createFromParcel(Parcel in) {
            return new AudiusGenreModel(in);
        }

        @Override
        public AudiusGenreModel[] newArray(int size) {
            return new AudiusGenreModel[size];
        }
    };

    public String getApiName() {
        return apiName;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String toString() {
        // Returns the label, so widgets that show items through toString, such as ArrayAdapter,
        // display the genre name.
        return displayName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(displayName);
        dest.writeString(apiName);
    }
}
