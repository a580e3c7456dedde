/*
 * Holds a status code, a message and a DataBean of remaining-use counters, a reward type, value
 * and count, and a few flags, all reached through plain getters and setters. Both levels implement
 * Serializable with fixed ids. Both override toString, so the payload's string is nested inside
 * the outer one.
 */
package com.rallero.bss.content.bean;

import java.io.Serializable;

public class LotteryInfo implements Serializable {
    /**
     * A fixed serialization id keeps previously serialized instances readable after compatible
     * changes.
     */
    private static final long serialVersionUID = -8420841285072181361L;
    private int code;
    private String message;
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
        // Concatenating data calls DataBean.toString, or writes the word null when no data is set.
        return "LotteryInfo{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataBean implements Serializable {
        private static final long serialVersionUID = 7803690812343717713L;
        /**
         * The only boolean in this payload; the other flag-like fields, such as is_free, are ints
         * and need a numeric comparison.
         */
        private boolean new_user_task_tips;
        private int surplus_times;
        private int surplus_adv_times;
        private int next_add_surplus_time;
        private int reward_type;
        private int reward_value;
        private int super_box_need_times;
        /**
         * Stored as an int, not a boolean. This class attaches no meaning to its values and checks
         * none.
         */
        private int is_free;
        private int reward_num;
        public int getReward_num() {
            return reward_num;
        }

        public void setReward_num(int reward_num) {
            this.reward_num = reward_num;
        }
        /**
         * Stored as given; nothing here counts it down or compares it with surplus_times.
         */
        public int getSuper_box_need_times() {
            return super_box_need_times;
        }

        public void setSuper_box_need_times(int super_box_need_times) {
            this.super_box_need_times = super_box_need_times;
        }

        public int getIs_free() {
            return is_free;
        }
        public void setIs_free(int is_free) {
            this.is_free = is_free;
        }

        public boolean isNew_user_task_tips() {
            return new_user_task_tips;
        }

        public void setNew_user_task_tips(boolean new_user_task_tips) {
            this.new_user_task_tips = new_user_task_tips;
        }

        public int getSurplus_times() {
            return surplus_times;
        }

        public void setSurplus_times(int surplus_times) {
            this.surplus_times = surplus_times;
        }

        public int getSurplus_adv_times() {
            return surplus_adv_times;
        }

        public void setSurplus_adv_times(int surplus_adv_times) {
            this.surplus_adv_times = surplus_adv_times;
        }

        public int getNext_add_surplus_time() {
            return next_add_surplus_time;
        }

        public void setNext_add_surplus_time(int next_add_surplus_time) {
            this.next_add_surplus_time = next_add_surplus_time;
        }

        public int getReward_type() {
            return reward_type;
        }

        public void setReward_type(int reward_type) {
            this.reward_type = reward_type;
        }

        public int getReward_value() {
            return reward_value;
        }

        public void setReward_value(int reward_value) {
            this.reward_value = reward_value;
        }

        @Override
        public String toString() {
            // Prints only five fields. new_user_task_tips, super_box_need_times, is_free and
            // reward_num are left out, so a printed DataBean does not show them.
            return "DataBean{" +
                    "surplus_times=" + surplus_times +
                    ", surplus_adv_times=" + surplus_adv_times +
                    ", next_add_surplus_time=" + next_add_surplus_time +
                    ", reward_type=" + reward_type +
                    ", reward_value=" + reward_value +
                    '}';
        }
    }
}
