/*
 * Serializable holder for install and wake-up parameters. Gson fills it from the JSON string that
 * WakeUpHandler gets from the ShareInstall SDK. Gson matches JSON keys to field names, so keys
 * such as "invite_code" or "only_mark" map to the identically named fields.
 */
package com.rallero.bss.welcome.bean;

import java.io.Serializable;

public class InstallInfo implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable across compatible changes to
     * the fields.
     */
    private static final long serialVersionUID = 739716997553486716L;

    private String invite_code;
    /**
     * Gson fills this field from the JSON key "qqid". The accessors call it Qid, but renaming the
     * field would change which key is read.
     */
    private String qqid;
    private String from;
    private String installbatchid;
    private String only_mark;
    private String inviteParams;
    private String url;

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    /**
     * WakeUpHandler stops processing when this is null or empty, before it saves the raw JSON or
     * opens an activity.
     */
    public String getQid() {
        return qqid;
    }

    public void setQid(String qid) {
        this.qqid = qid;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getInstallbatchid() {
        return installbatchid;
    }

    public void setInstallbatchid(String installbatchid) {
        this.installbatchid = installbatchid;
    }

    public String getOnly_mark() {
        return only_mark;
    }

    public void setOnly_mark(String only_mark) {
        this.only_mark = only_mark;
    }

    public String getInviteParams() {
        return inviteParams;
    }

    public void setInviteParams(String inviteParams) {
        this.inviteParams = inviteParams;
    }

    /**
     * When this is non-empty, WakeUpHandler passes it to PushUrlHolder.setPushUrl, even if no qqid
     * is present.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
