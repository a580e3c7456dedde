/*
 * Holds a login reply as three nested levels: the envelope with code and message, the session in
 * DataBean, and the account with its per-platform profiles in UserinfoBean and InfoBean. Every
 * scalar value is kept as the server's string, with no conversion or check here.
 */
package com.rallero.bss.login.bean;

import java.util.List;

/**
 * The reply of every login endpoint (SMS, token, visitor, third-party, bind): the session and the
 * account with one info entry per usertype.
 */
public class LoginResponseInfo {
    /**
     * Nothing in these classes assigns a field, so each holds what the JSON reader puts in and
     * stays null for a key the reply lacks.
     */
    private String code;
    private String message;
    /**
     * Null when the reply carries no data object, so check it before reading the session.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String login_token;
        private String tsid;
        private String invite_code;
        // "1" on the first login of a new account.
        private String first_login;
        // "1" when the account already has an inviter.
        private String have_invited;
        private UserinfoBean userinfo;

        public String getLogin_token() {
            return login_token;
        }

        public String getTsid() {
            return tsid;
        }

        public String getInvite_code() {
            return invite_code;
        }

        public String getFirst_login() {
            return first_login;
        }

        public String getHave_invited() {
            return have_invited;
        }

        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        public static class UserinfoBean {
            private String accid;
            private String mid;
            private String mobile;
            /**
             * May be null or empty; callers must check before taking an entry.
             */
            private List<InfoBean> info;

            public String getAccid() {
                return accid;
            }

            public String getMid() {
                return mid;
            }

            public String getMobile() {
                return mobile;
            }

            public List<InfoBean> getInfo() {
                return info;
            }

            public static class InfoBean {
                private String nickname;
                private String figureurl;
                private String accountname;
                /**
                 * A string here, whereas LoginInfo holds sex and platform as int; moving a value
                 * across needs a parse.
                 */
                private String sex;
                private String usertype;
                /**
                 * Taken as sent; no date format is parsed here.
                 */
                private String createtime;

                public String getNickname() {
                    return nickname;
                }

                public String getFigureurl() {
                    return figureurl;
                }

                public String getAccountname() {
                    return accountname;
                }

                public String getSex() {
                    return sex;
                }

                public String getUsertype() {
                    return usertype;
                }

                public String getCreatetime() {
                    return createtime;
                }
            }
        }
    }
}
