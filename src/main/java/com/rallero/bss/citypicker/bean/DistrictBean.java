/*
 * Parcelable leaf of the province–city–district tree, holding only a code and a name. getName maps
 * a null name to "", while toString returns the raw name, which can be null.
 */
package com.rallero.bss.citypicker.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DistrictBean implements Parcelable {
    private String code;
    private String name;

    @Override
    public String toString() {
        return name;
    }

    /**
     * Get district name , but this value cannot be null.
     */
    public String getName() {
        return name == null ? "" : name;
    }


    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Code is written before name, and the Parcel constructor below must read them in that same
     * order, or the two values swap.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.name);
    }

    public DistrictBean() {
    }

    protected DistrictBean(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<DistrictBean> CREATOR = new Parcelable.Creator<DistrictBean>() {
        @Override
        public DistrictBean createFromParcel(Parcel source) {
            return new DistrictBean(source);
        }

        @Override
        public DistrictBean[] newArray(int size) {
            return new DistrictBean[size];
        }
    };
}
