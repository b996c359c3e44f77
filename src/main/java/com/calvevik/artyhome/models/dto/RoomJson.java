/*
 * Wraps a single string of room data so that it can be passed between Android components as a
 * Parcelable or stored through Java Serializable. The Parcel holds just that one string, which
 * writeToParcel writes and the Parcel constructor reads back.
 */
package com.calvevik.artyhome.models.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class RoomJson implements Parcelable, Serializable {

    public static final Creator<RoomJson> CREATOR = new Creator<RoomJson>() {
        @Override
        public RoomJson createFromParcel(Parcel in) {
            return new RoomJson(in);
        }

        @Override
        public RoomJson[] newArray(int size) {
            return new RoomJson[size];
        }
    };
    public String data;

    public RoomJson(Parcel parcel) {
        this.data = parcel.readString();
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.data);
    }
}
