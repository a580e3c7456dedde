/*
 * A Serializable model of the reward reply: a code, a message and the gold and ticket amounts
 * granted.
 */
package com.rallero.bss.content.bean;

import java.io.Serializable;

/**
 * Reward reply: the gold and ticket a task or a doubling granted.
 */
public class RewardInfo implements Serializable {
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
        /**
         * Both amounts are ints that default to 0 when the data leaves them unset.
         */
        private int gold;
        private int ticket;

        public int getGold() {
            return gold;
        }

        public int getTicket() {
            return ticket;
        }
    }
}
