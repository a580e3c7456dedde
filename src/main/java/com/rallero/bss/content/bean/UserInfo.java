/*
 * Holds a user record as serializable data: code and message at the top, and a DataBean carrying
 * counters, flags, a cash_url text and three optional nested objects (NewUserTask, NewUserReward,
 * SkinInfo). Every method is a plain getter or setter, so values stay exactly as set and unset
 * fields read as 0, 0.0, false or null. Nested values are reached by chaining getters such as
 * getData().getCurrent_skin().getIncrease_gold(), and each link in that chain can be null. The
 * toString methods print only part of the fields, for logging.
 */
package com.rallero.bss.content.bean;

import java.io.Serializable;

public class UserInfo implements Serializable{

    /**
     * Fixed version id for Java serialization; each nested class carries its own id, so the stream
     * form of each type is versioned separately.
     */
    private static final long serialVersionUID = -6472278610246306561L;

    private int code;
    private String message;
    /**
     * Null until setData is called; toString then prints data=null.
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
        // Expands data through DataBean.toString and wraps message in single quotes, so a null
        // message prints as 'null'.
        return "UserInfo{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Static nested so it can be created and serialized without a UserInfo; it shares its simple
     * name with TeamInfo.DataBean, so imports or qualified names decide which one a caller gets.
     */
    public static class DataBean implements Serializable{

        private static final long serialVersionUID = -3038087685954799273L;

        /**
         * Null unless set; NewUserTask keeps Object.toString, and DataBean.toString leaves this
         * field out.
         */
        private NewUserTask new_user_task;
        /**
         * A different type from TeamInfo.DataBean.NewUserReward even though both hold the same two
         * fields, so moving values between them means copying field by field.
         */
        private NewUserReward new_user_reward;
        private int invite_num;
        private int invite_ticket;
        private int o_scene_num;
        private boolean is_new;
        /**
         * The only String field in DataBean; null until set, and toString prints it inside single
         * quotes.
         */
        private String cash_url;
        private boolean daily_tips;
        private boolean achievement_tips;
        private boolean sign_tips;
        //当前皮肤信息
        private SkinInfo current_skin;
        //金币数
        private int gold;
        /**
         * Held as an int, unlike the boolean is_new, so callers compare it to numbers; nothing
         * here limits its range.
         */
        private int is_sign;
        /**
         * Typed as int like is_sign, with no range check on the setter.
         */
        private int is_double;
        /**
         * Plain int with no bounds, so a negative value is kept exactly as given.
         */
        private int balance;

        public NewUserTask getNew_user_task() {
            return new_user_task;
        }

        public void setNew_user_task(NewUserTask new_user_task) {
            this.new_user_task = new_user_task;
        }

        public NewUserReward getNew_user_reward() {
            return new_user_reward;
        }

        public void setNew_user_reward(NewUserReward new_user_reward) {
            this.new_user_reward = new_user_reward;
        }

        public int getInvite_num() {
            return invite_num;
        }

        public void setInvite_num(int invite_num) {
            this.invite_num = invite_num;
        }

        public int getInvite_ticket() {
            return invite_ticket;
        }

        public void setInvite_ticket(int invite_ticket) {
            this.invite_ticket = invite_ticket;
        }

        public int getO_scene_num() {
            return o_scene_num;
        }

        public void setO_scene_num(int o_scene_num) {
            this.o_scene_num = o_scene_num;
        }

        public boolean isIs_new() {
            return is_new;
        }

        public void setIs_new(boolean is_new) {
            this.is_new = is_new;
        }

        public String getCash_url() {
            return cash_url;
        }

        public void setCash_url(String cash_url) {
            this.cash_url = cash_url;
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

        public boolean isSign_tips() {
            return sign_tips;
        }

        public void setSign_tips(boolean sign_tips) {
            this.sign_tips = sign_tips;
        }

        public SkinInfo getCurrent_skin() {
            return current_skin;
        }

        public void setCurrent_skin(SkinInfo current_skin) {
            this.current_skin = current_skin;
        }

        public int getGold() {
            return gold;
        }

        public void setGold(int gold) {
            this.gold = gold;
        }

        public int getIs_sign() {
            return is_sign;
        }

        public void setIs_sign(int is_sign) {
            this.is_sign = is_sign;
        }

        public int getIs_double() {
            return is_double;
        }

        public void setIs_double(int is_double) {
            this.is_double = is_double;
        }

        public int getBalance() {
            return balance;
        }

        public void setBalance(int balance) {
            this.balance = balance;
        }

        @Override
        public String toString() {
            // Prints gold, balance, is_sign, is_double, the three tip flags, cash_url and
            // current_skin; new_user_task, new_user_reward, invite_num, invite_ticket, o_scene_num
            // and is_new do not appear in this text.
            return "DataBean{" +
                    "gold=" + gold +
                    ", balance=" + balance +
                    ", is_sign=" + is_sign +
                    ", is_double=" + is_double +
                    ", daily_tips=" + daily_tips +
                    ", achievement_tips=" + achievement_tips +
                    ", sign_tips=" + sign_tips +
                    ", cash_url='" + cash_url + '\'' +
                    ", current_skin=" + current_skin +
                    '}';
        }

        /**
         * Two booleans only, both false until set; printing an instance directly gives the class
         * name and hash code rather than field values, since toString is not overridden.
         */
        public static class NewUserTask implements Serializable {

            private static final long serialVersionUID = 4033330524357054743L;

            private boolean is_show;
            private boolean tips;

            public boolean isIs_show() {
                return is_show;
            }

            public void setIs_show(boolean is_show) {
                this.is_show = is_show;
            }

            public boolean isTips() {
                return tips;
            }

            public void setTips(boolean tips) {
                this.tips = tips;
            }
        }

        /**
         * Same fields and toString as TeamInfo's NewUserReward but with its own version id;
         * surplus_times is a plain int with no lower bound.
         */
        public static class NewUserReward implements Serializable {

            private static final long serialVersionUID = -1610945872660417567L;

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
                return "NewUserReward{" +
                        "is_show=" + is_show +
                        ", surplus_times=" + surplus_times +
                        '}';
            }
        }

        /**
         * Holds the skin number and two float increments; floats default to 0.0 and toString uses
         * Java's float formatting, so 1.5f prints as 1.5.
         */
        public static class SkinInfo implements Serializable {

            private static final long serialVersionUID = 5392804676797761833L;
            //当前皮肤编号
            private int skin_num;
            //增加长度
            private float increase_length;
            //增加金币
            private float increase_gold;

            public int getSkin_num() {
                return skin_num;
            }

            public void setSkin_num(int skin_num) {
                this.skin_num = skin_num;
            }

            public float getIncrease_length() {
                return increase_length;
            }

            public void setIncrease_length(float increase_length) {
                this.increase_length = increase_length;
            }

            public float getIncrease_gold() {
                return increase_gold;
            }

            public void setIncrease_gold(float increase_gold) {
                this.increase_gold = increase_gold;
            }

            @Override
            public String toString() {
                // Reached from DataBean.toString through current_skin, and a null skin shows there
                // as current_skin=null.
                return "SkinInfo{" +
                        "skin_num=" + skin_num +
                        ", increase_length=" + increase_length +
                        ", increase_gold=" + increase_gold +
                        '}';
            }
        }
    }
}
