package com.rallero.business.app.account.bean;

/**
 * An OAuth access token from a third-party sign-in (WeChat, QQ), kept by TokenStore per platform.
 */
public class Oauth2AccessToken {
    private String uid;
    private String token;
    private String refreshToken;
    private long expiresTime;
    private String mPayToken;
    private String pf;
    private String pfkey;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }

    /**
     * expiresIn is the lifetime in seconds as the server sends it; the expiry time is now plus
     * that lifetime, in milliseconds.
     */
    public void setExpiresIn(String expiresIn) {
        setExpiresTime(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000);
    }

    public String getmPayToken() {
        return mPayToken;
    }

    public void setmPayToken(String mPayToken) {
        this.mPayToken = mPayToken;
    }

    public String getPf() {
        return pf;
    }

    public void setPf(String pf) {
        this.pf = pf;
    }

    public String getPfkey() {
        return pfkey;
    }

    public void setPfkey(String pfkey) {
        this.pfkey = pfkey;
    }
}
