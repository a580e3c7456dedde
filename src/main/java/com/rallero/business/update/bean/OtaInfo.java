/*
 * Bean for the offered update: its update type, version name, description and download URL, each
 * exposed through getters. getImgUrl and getTitle return a fixed empty string rather than reading
 * any field. update_type is kept as a string and parsed to an int by the caller.
 */
package com.rallero.business.update.bean;

import java.io.Serializable;

public class OtaInfo implements Serializable {

    private static final long serialVersionUID = -215204111208292232L;

    private String update_type;
    private String update2v;
    private String des;

    private String url;

    public String getUpdate_type() {
        return update_type;
    }


    public String getVersionName() {
        return update2v;
    }

    public void setVersionName(String update2v) {
        this.update2v = update2v;
    }

    public String getDescription() {
        return des;
    }

    public void setDescription(String description) {
        this.des = description;
    }

    public String getDownloadUrl() {
        return url;
    }

    public void setDownloadUrl(String url) {
        this.url = url;
    }

    public String getImgUrl() {
        return "";
    }

    public String getTitle() {
        return "";
    }
}
