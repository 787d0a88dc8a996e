/*
 * Wraps a single request-type string so it can be passed between Android components as a
 * Parcelable, written to and read back from the Parcel in one matching step.
 */
package com.albelio.of.bts.ObjectUtil;

import android.os.Parcel;
import android.os.Parcelable;

public class CategoryObject implements Parcelable {

    private String requestType;

    public String getRequestType() {
        return requestType;
    }

    public CategoryObject setRequestType(String requestType) {
        this.requestType = requestType;
        return this;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The Parcel constructor reads exactly this one string back, so any field added here must
        // be written and read in the same order.
        dest.writeString(this.requestType);
    }

    public CategoryObject() {
    }

    protected CategoryObject(Parcel in) {
        this.requestType = in.readString();
    }

    public static final Creator<CategoryObject> CREATOR = new Creator<CategoryObject>() {
        @Override
        public CategoryObject createFromParcel(Parcel source) {
            return new CategoryObject(source);
        }

        @Override
        public CategoryObject[] newArray(int size) {
            return new CategoryObject[size];
        }
    };
}
