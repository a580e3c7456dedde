/*
 * Parcelable city node in the province–city–district tree, holding a code, a name and its
 * districts; CityDataLoader fills the tree from JSON through Gson. writeToParcel and the Parcel
 * constructor must keep the same field order (code, name, districts), because Parcel reads values
 * back by position.
 */
package com.rallero.bss.citypicker.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CityBean implements Parcelable {
    private String code;
    private String name;
    private ArrayList<DistrictBean> districts;


    @Override
    public String toString() {
        // Returns the raw name, which may be null, unlike getName.
        return name;
    }

    /**
     * Get city name , but this value cannot be null.
     */
    public String getName() {
        return name == null ? "" : name;
    }

    /**
     * Get districts in current city.
     */
    public ArrayList<DistrictBean> getDistricts() {
        return districts;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.name);
        // A null district list is written as a marker that createTypedArrayList reads back as
        // null, so an empty and a missing list survive the round trip as different values.
        dest.writeTypedList(this.districts);
    }

    public CityBean() {
    }

    /**
     * Reads the fields in the exact order writeToParcel wrote them; each district is rebuilt
     * through DistrictBean.CREATOR.
     */
    protected CityBean(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
        this.districts = in.createTypedArrayList(DistrictBean.CREATOR);
    }

    public static final Parcelable.Creator<CityBean> CREATOR = new Parcelable.Creator<CityBean>() {
        @Override
        public CityBean createFromParcel(Parcel source) {
            return new CityBean(source);
        }

        @Override
        public CityBean[] newArray(int size) {
            return new CityBean[size];
        }
    };
}
