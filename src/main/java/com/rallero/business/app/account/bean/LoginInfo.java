/*
 * One platform's profile and OAuth token, built either empty and filled by setters or in one call
 * from the platform's profile fields. The openid is read through the token rather than stored.
 */
package com.rallero.business.app.account.bean;

/**
 * One sign-in of an account on one platform (usertype): 0 visitor, 1 phone, 2 WeChat, 3 QQ.
 */
public class LoginInfo {
    private int platform;
    /**
     * May be null, as for a sign-in without OAuth; getOpenId checks for it.
     */
    private Oauth2AccessToken oauthToken;
    private int sex;
    private String nickname;
    private String unionid;
    private String figureurl;
    private String account;
    /**
     * Kept as a string; no date parsing happens here.
     */
    private String regDate;

    /**
     * Leaves platform and sex at 0, so an entry built this way counts as a visitor sign-in until
     * setPlatform is called.
     */
    public LoginInfo() {
    }

    /**
     * account and regDate are not taken here and stay null until their setters run.
     */
    public LoginInfo(int platform, Oauth2AccessToken oauthToken, int sex, String nickname, String unionid, String figureurl) {
        this.platform = platform;
        this.oauthToken = oauthToken;
        this.sex = sex;
        this.nickname = nickname;
        this.unionid = unionid;
        this.figureurl = figureurl;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setOauthToken(Oauth2AccessToken oauthToken) {
        this.oauthToken = oauthToken;
    }

    /**
     * The platform's user id, from the OAuth token; null for an entry without a token.
     */
    public String getOpenId() {
        return oauthToken == null ? null : oauthToken.getUid();
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getFigureurl() {
        return figureurl;
    }

    public void setFigureurl(String figureurl) {
        this.figureurl = figureurl;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getRegDate() {
        return regDate;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }
}
