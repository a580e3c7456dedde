/*
 * Parcelable root of the province–city–district tree, holding a code, a name and its cities.
 * Writing a province writes every city, and through CityBean every district, so one parcel carries
 * the whole subtree. The order code, name, cities must match between writeToParcel and the Parcel
 * constructor.
 */
package com.rallero.bss.citypicker.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ProvinceBean implements Parcelable {
    private String code;
    private String name;
    private ArrayList<CityBean> cities;


    public ProvinceBean() {
    }

    @Override
    public String toString() {
        // May return null when the JSON had no name; callers that need text should use getName.
        return name;
    }

    /**
     * Get province name , but this value cannot be null.
     */
    public String getName() {
        return name == null ? "" : name;
    }

    /**
     * Get cities in current province.
     */
    public ArrayList<CityBean> getCities() {
        return cities;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.name);
        // A null city list comes back as null after unparceling, not as an empty list.
        dest.writeTypedList(this.cities);
    }

    protected ProvinceBean(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
        this.cities = in.createTypedArrayList(CityBean.CREATOR);
    }

    public static final Parcelable.Creator<ProvinceBean> CREATOR = new Parcelable.Creator<ProvinceBean>() {
        @Override
        public ProvinceBean createFromParcel(Parcel source) {
            return new ProvinceBean(source);
        }

        @Override
        public ProvinceBean[] newArray(int size) {
            return new ProvinceBean[size];
        }
    };
}
