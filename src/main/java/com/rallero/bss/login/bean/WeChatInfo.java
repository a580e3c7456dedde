package com.rallero.bss.login.bean;

/**
 * The WeChat user profile (sns/userinfo) of the signed-in user.
 */
public class WeChatInfo {
    private String nickname;
    // 1 male, 2 female, 0 unknown.
    private int sex;
    private String headimgurl;
    private String unionid;

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getUnionid() {
        return unionid;
    }
}
