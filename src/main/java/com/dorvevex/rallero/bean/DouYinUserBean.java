/*
 * Serializable holder for a user profile response: ids, nickname, an int gender, avatar URLs,
 * location parts, account role and client key, plus an int error_code.
 */
package com.dorvevex.rallero.bean;

import java.io.Serializable;

public class DouYinUserBean implements Serializable {
    private static final long serialVersionUID = 2224801355609381441L;
    public int error_code;
    public String open_id;
    public String union_id;
    public String nickname;
    public int gender;
    public String avatar;
    public String avatar_larger;
    public String city;
    public String province;
    public String country;
    public String e_account_role;
    public String district;
    public String client_key;
    public String log_id;

    /**
     * These fields carry error detail alongside error_code and log_id.
     */
    public String description;
    public String captcha;
    public String desc_url;
}
