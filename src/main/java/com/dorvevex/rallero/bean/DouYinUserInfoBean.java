/*
 * Serializable profile holder like DouYinUserBean, but here error_code and gender are Strings, and
 * it has fewer location, avatar and error fields.
 */
package com.dorvevex.rallero.bean;

import java.io.Serializable;

public class DouYinUserInfoBean implements Serializable {
    private static final long serialVersionUID = -4007968072331015361L;
    public String error_code;
    public String open_id;
    public String union_id;
    public String nickname;
    public String gender;
    public String avatar;
    public String city;
    public String province;
    public String country;
    public String e_account_role;

    public String description;
}
