/*
 * A Serializable model of the cultivation upgrade reply: a code, a message and a data object with
 * the gold and ticket spent.
 */
package com.rallero.bss.content.bean;

import java.io.Serializable;

/**
 * Cultivation upgrade reply: what it cost.
 */
public class CultivateInfo implements Serializable {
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
         * Both costs are ints and stay 0 when no value is set.
         */
        private int consume_gold;
        private int consume_ticket;

        public int getConsume_gold() {
            return consume_gold;
        }

        public int getConsume_ticket() {
            return consume_ticket;
        }
    }
}
