/*
 * A Serializable model of the skin purchase reply: a code, a message, the gold and ticket spent,
 * and two boolean flags for the follow-up tips.
 */
package com.rallero.bss.content.bean;

import java.io.Serializable;

/**
 * Skin purchase reply: what it cost and which tips to show next.
 */
public class SkinInfo implements Serializable {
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
        private int consume_gold;
        private int consume_ticket;
        /**
         * Boolean flags; they default to false when the data leaves them unset.
         */
        private boolean achievement_tips;
        private boolean new_user_task_tips;

        public int getConsume_gold() {
            return consume_gold;
        }

        public int getConsume_ticket() {
            return consume_ticket;
        }

        public boolean isAchievement_tips() {
            return achievement_tips;
        }

        public boolean isNew_user_task_tips() {
            return new_user_task_tips;
        }
    }
}
