/*
 * A Serializable model of the sign-in reply: a code, a message and data.info, a list with one
 * entry per day. Each entry gives the day number, flags for signed and doubled, and the ticket and
 * gold reward. signType is the one field with a setter.
 */
package com.rallero.bss.content.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Sign-in reply: data.info holds one entry per day of the sign-in week.
 */
public class SignInfo implements Serializable {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<InfoBean> info;

        public List<InfoBean> getInfo() {
            return info;
        }

        public static class InfoBean implements Serializable {
            private int day;
            /**
             * is_sign and is_double are int flags rather than booleans.
             */
            private int is_sign;
            private int is_double;
            private int ticket;
            private int gold;
            private int signType;

            public int getDay() {
                return day;
            }

            public int getIs_sign() {
                return is_sign;
            }

            public int getIs_double() {
                return is_double;
            }

            public int getTicket() {
                return ticket;
            }

            public int getGold() {
                return gold;
            }

            public int getSignType() {
                return signType;
            }

            /**
             * The only setter in this reply, so signType is the one value the client can rewrite
             * on an entry.
             */
            public void setSignType(int signType) {
                this.signType = signType;
            }
        }
    }
}
