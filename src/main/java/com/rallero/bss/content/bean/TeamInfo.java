/*
 * Holds one result record as plain serializable data: a numeric code, a message text and a nested
 * DataBean, which may in turn hold a NewUserReward. No method computes anything; each getter
 * returns the value last given to its setter, and fields never set keep Java defaults (0, false or
 * null). The three classes are linked only by reference, so a caller goes getData() then
 * getNew_user_reward() and has to check each step for null. Each level's toString builds a debug
 * string, with the outer one expanding the inner ones.
 */
package com.rallero.bss.content.bean;

import java.io.Serializable;

public class TeamInfo implements Serializable {

    /**
     * Fixed version id for Java serialization; reading a stored or sent form checks it, so
     * changing it makes older serialized forms of this class unreadable.
     */
    private static final long serialVersionUID = 6852808309250381458L;

    /**
     * Stays 0 until setCode is called; this class gives no meaning to any particular value.
     */
    private int code;
    private String message;
    /**
     * Null until setData is called, and toString then prints data=null instead of failing.
     */
    private DataBean data;
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // The printed label is RewardInfo, so this text does not carry this class's name; message
        // is wrapped in single quotes and data expands through DataBean.toString.
        return "RewardInfo{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Static nested, so it can be created and serialized without a TeamInfo instance, and it keeps
     * its own version id apart from the outer class.
     */
    public static class DataBean implements Serializable {

        private static final long serialVersionUID = 7825459261345636485L;

        /**
         * The only reference field in this class; every other field is a primitive that reads as 0
         * or false when never set.
         */
        private NewUserReward new_user_reward;
        private boolean new_user_task_tips;
        private int invite_ticket;
        private int score;
        private int resurrection;
        private int ticket;
        private int gold;
        private int duan_lv;
        private int duan_stage;
        private int duan_star;
        private boolean daily_tips;
        private boolean achievement_tips;

        public NewUserReward getNew_user_reward() {
            return new_user_reward;
        }

        public void setNew_user_reward(NewUserReward new_user_reward) {
            this.new_user_reward = new_user_reward;
        }

        public boolean isNew_user_task_tips() {
            return new_user_task_tips;
        }

        public void setNew_user_task_tips(boolean new_user_task_tips) {
            this.new_user_task_tips = new_user_task_tips;
        }

        public int getInvite_ticket() {
            return invite_ticket;
        }

        public void setInvite_ticket(int invite_ticket) {
            this.invite_ticket = invite_ticket;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getResurrection() {
            return resurrection;
        }

        public void setResurrection(int resurrection) {
            this.resurrection = resurrection;
        }

        public int getTicket() {
            return ticket;
        }

        public void setTicket(int ticket) {
            this.ticket = ticket;
        }

        public int getGold() {
            return gold;
        }

        public void setGold(int gold) {
            this.gold = gold;
        }

        public int getDuan_lv() {
            return duan_lv;
        }

        public void setDuan_lv(int duan_lv) {
            this.duan_lv = duan_lv;
        }

        public int getDuan_stage() {
            return duan_stage;
        }

        public void setDuan_stage(int duan_stage) {
            this.duan_stage = duan_stage;
        }

        public int getDuan_star() {
            return duan_star;
        }

        public void setDuan_star(int duan_star) {
            this.duan_star = duan_star;
        }

        public boolean isDaily_tips() {
            return daily_tips;
        }

        public void setDaily_tips(boolean daily_tips) {
            this.daily_tips = daily_tips;
        }

        public boolean isAchievement_tips() {
            return achievement_tips;
        }

        public void setAchievement_tips(boolean achievement_tips) {
            this.achievement_tips = achievement_tips;
        }

        @Override
        public String toString() {
            // Prints ticket through achievement_tips only; new_user_reward, new_user_task_tips,
            // invite_ticket, score and resurrection never appear in this text, so log output alone
            // cannot show their values.
            return "DataBean{" +
                    "ticket=" + ticket +
                    ", gold=" + gold +
                    ", duan_lv=" + duan_lv +
                    ", duan_stage=" + duan_stage +
                    ", duan_star=" + duan_star +
                    ", daily_tips=" + daily_tips +
                    ", achievement_tips=" + achievement_tips +
                    '}';
        }

        /**
         * Holds a show flag and a remaining count; it has the same shape as
         * UserInfo.DataBean.NewUserReward but is a separate class, so an instance of one cannot be
         * assigned to the other.
         */
        public static class NewUserReward implements Serializable {

            private static final long serialVersionUID = -1207100343250767751L;

            private boolean is_show;
            private int surplus_times;

            public boolean isIs_show() {
                return is_show;
            }

            public void setIs_show(boolean is_show) {
                this.is_show = is_show;
            }

            public int getSurplus_times() {
                return surplus_times;
            }

            public void setSurplus_times(int surplus_times) {
                this.surplus_times = surplus_times;
            }

            @Override
            public String toString() {
                // Both fields are primitives, so this text never contains null.
                return "NewUserReward{" +
                        "is_show=" + is_show +
                        ", surplus_times=" + surplus_times +
                        '}';
            }
        }
    }
}
