/*
 * Holds a settlement result: a code, a message and a DataBean whose fields report gold, tickets,
 * length records, tip flags, a reward multiple and two nested progress objects. DataBean owns one
 * Reward, with show, current and need, and one NewUserReward, with a show flag and a remaining
 * count. Either is null if never set. Every class implements Serializable with a fixed id and
 * overrides toString. The outer toString pulls in DataBean's, which prints only some of its
 * fields.
 */
package com.rallero.bss.content.bean;

import java.io.Serializable;

/**
 * Description ：游戏内返回的数据对象
 */

public class SettleInfo implements Serializable {
    private static final long serialVersionUID = -3558189541519581487L;

    @Override
    public String toString() {
        // Concatenating data calls DataBean.toString, or writes null when data is unset.
        return "SettleInfo{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Stored as given; nothing here checks the code before data is used.
     */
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

    public static class DataBean implements Serializable {
        private static final long serialVersionUID = -4828530904290848696L;

        /**
         * remove_again_scene-- 删除重来
         * confrontation_reward ：击杀奖励
         * new_user_reward ：新人任务
         */

        private boolean new_user_task_tips;
        /**
         * Both nested objects stay null until set, so callers must null-check them before reading
         * show or current.
         */
        private Reward confrontation_reward;
        private NewUserReward new_user_reward;
        private int gold;
        private int ticket;
        /**
         * mostlength and is_new_most_length are set separately, and nothing here keeps them in
         * step.
         */
        private int mostlength;
        /**
         * An int, unlike the boolean flags around it, so callers compare it against a number.
         */
        private int is_max;
        private boolean daily_tips;
        private boolean is_new_most_length;
        private boolean achievement_tips;//任务右上角的小点是否显示
        private boolean is_have_received_settle;//领取结算信息，true是第一次领取，false是没领取
        /**
         * The class never applies this factor, and gold stays as stored. Any multiplied amount is
         * for the caller to compute: gold 10 with multiple 2 gives 20. Because 0 also appears,
         * using the field directly as a factor would turn an amount into 0.
         */
        private int multiple;//双倍的标志，0或者任务倍数：2/3
        /**
         * An int count stored independently of ticket; nothing here adds the two.
         */
        private int invite_ticket;//邀请赠送入场券

        private int o_scene_num;//前 x 场每天复活皮肤数量
        private boolean remove_again_scene;//是否显示，‘删除重来’道具图标


        public boolean isNew_user_task_tips() {
            return new_user_task_tips;
        }

        public void setNew_user_task_tips(boolean new_user_task_tips) {
            this.new_user_task_tips = new_user_task_tips;
        }

        public NewUserReward getNew_user_reward() {
            return new_user_reward;
        }

        public void setNew_user_reward(NewUserReward new_user_reward) {
            this.new_user_reward = new_user_reward;
        }

        public Reward getConfrontation_reward() {
            return confrontation_reward;
        }

        public void setConfrontation_reward(Reward confrontation_reward) {
            this.confrontation_reward = confrontation_reward;
        }

        public int getO_scene_num() {
            return o_scene_num;
        }

        public void setO_scene_num(int o_scene_num) {
            this.o_scene_num = o_scene_num;
        }

        public boolean isRemove_again_scene() {
            return remove_again_scene;
        }

        public void setRemove_again_scene(boolean remove_again_scene) {
            this.remove_again_scene = remove_again_scene;
        }


        public int getInvite_ticket() {
            return invite_ticket;
        }

        public void setInvite_ticket(int invite_ticket) {
            this.invite_ticket = invite_ticket;
        }

        public int getMultiple() {
            return multiple;
        }

        public void setMultiple(int multiple) {
            this.multiple = multiple;
        }

        public int getMostlength() {
            return mostlength;
        }

        public void setMostlength(int mostlength) {
            this.mostlength = mostlength;
        }

        public boolean isIs_new_most_length() {
            return is_new_most_length;
        }

        public void setIs_new_most_length(boolean is_new_most_length) {
            this.is_new_most_length = is_new_most_length;
        }

        public boolean isIs_have_received_settle() {
            return is_have_received_settle;
        }

        public void setIs_have_received_settle(boolean is_have_received_settle) {
            this.is_have_received_settle = is_have_received_settle;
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

        public int getGold() {
            return gold;
        }

        public void setGold(int gold) {
            this.gold = gold;
        }

        public int getTicket() {
            return ticket;
        }

        public void setTicket(int ticket) {
            this.ticket = ticket;
        }

        public int getIs_max() {
            return is_max;
        }

        public void setIs_max(int is_max) {
            this.is_max = is_max;
        }

        @Override
        public String toString() {
            // Prints only eight fields. new_user_task_tips, both nested rewards, multiple,
            // invite_ticket, o_scene_num and remove_again_scene are left out, so a printed
            // DataBean does not show them.
            return "DataBean{" +
                    "gold=" + gold +
                    ", ticket=" + ticket +
                    ", mostlength=" + mostlength +
                    ", is_max=" + is_max +
                    ", daily_tips=" + daily_tips +
                    ", is_new_most_length=" + is_new_most_length +
                    ", achievement_tips=" + achievement_tips +
                    ", is_have_received_settle=" + is_have_received_settle +
                    '}';
        }

        /**
         * Progress toward a threshold. The class never compares current with need: current 3 with
         * need 5 is simply stored, and the remaining 2 must be computed by the caller. show is
         * kept apart and does not follow from the two counts.
         */
        public static class Reward implements Serializable {

            private static final long serialVersionUID = 5630310431608001326L;
            /**
             * current : 当前
             * need : 需要
             */
            private boolean show;
            private int current;
            private int need;

            public boolean isShow() {
                return show;
            }

            public void setShow(boolean show) {
                this.show = show;
            }

            public int getCurrent() {
                return current;
            }

            public void setCurrent(int current) {
                this.current = current;
            }

            public int getNeed() {
                return need;
            }

            public void setNeed(int need) {
                this.need = need;
            }

            @Override
            public String toString() {
                // Prints all three fields, so a printed SettleInfo shows this object only through
                // other code, since the DataBean string leaves it out.
                return "Reward{" +
                        "show=" + show +
                        ", current=" + current +
                        ", need=" + need +
                        '}';
            }
        }


        /**
         * Its remaining count is stored as given; nothing here decrements it or ties it to
         * is_show.
         */
        public static class NewUserReward implements Serializable {

            /**
             * is_show : 是否显示
             * surplus_times : 剩余次数
             */
            private static final long serialVersionUID = 3836600266868588637L;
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
                // Prints both fields; like Reward, it does not appear in DataBean's printed form.
                return "NewUserReward{" +
                        "is_show=" + is_show +
                        ", surplus_times=" + surplus_times +
                        '}';
            }
        }

    }
}
