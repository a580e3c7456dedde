/*
 * Serializable holder for a single refresh token string, kept in one public field.
 */
package com.rallero.bss.login.bean;

import java.io.Serializable;

/**
 * 抖音登录 token
 *
 */
public class DouYinTokenBean implements Serializable {
    private static final long serialVersionUID = -8107939355869586443L;

    public String refresh;
}
