/*
 * Serializable holder whose public snake_case fields carry a token response: access and refresh
 * tokens, open_id, scope, and their expiry counts as ints.
 */
package com.dorvevex.rallero.bean;

import java.io.Serializable;

public class DouYinTokenBean implements Serializable {
    private static final long serialVersionUID = 8800355697778165752L;
    public int error_code;
    public String access_token;
    public String refresh_token;
    public String open_id;
    public String scope;
    public int expires_in;
    public int refresh_expires_in;

    /**
     * This group holds the error detail fields that sit next to error_code.
     */
    public String description;
    public String captcha;
    public String desc_url;
    public String log_id;
}
