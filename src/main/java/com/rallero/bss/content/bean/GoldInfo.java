/*
 * Holds a numeric code, a message and a data payload with coin and money figures plus two nested
 * farm records. GoldInfo holds one DataBean, and DataBean holds one FarmOwnerBean and one
 * FarmInfoBean. Each of these is reached through a getter that returns null when the nested object
 * was never set. Every level implements Serializable with its own fixed id, so the whole tree
 * serializes together.
 */
package com.rallero.bss.content.bean;

import java.io.Serializable;

/**
 * Description ：金币的实体
 */

public class GoldInfo implements Serializable {
    private static final long serialVersionUID = -6504260083854859627L;

    /**
     * The code is stored as given, and nothing in this class checks it before data is read.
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
        private static final long serialVersionUID = 686113134161394450L;

        private int balance;//剩余金币
        /**
         * Money amounts are doubles, unlike the int coin counts, so they can carry fractions.
         * Compare them with a tolerance rather than ==.
         */
        private double balance_money;//剩余金额
        private FarmOwnerBean farm_owner;//屯主信息
        private FarmInfoBean farm_info;//屯神信息
        /**
         * today, all and all_money are stored independently; nothing here derives one from
         * another.
         */
        private int today;
        private int all;
        private double all_money;

        public int getBalance() {
            return balance;
        }

        public void setBalance(int balance) {
            this.balance = balance;
        }

        public double getBalance_money() {
            return balance_money;
        }

        public void setBalance_money(double balance_money) {
            this.balance_money = balance_money;
        }

        public FarmOwnerBean getFarm_owner() {
            return farm_owner;
        }

        public void setFarm_owner(FarmOwnerBean farm_owner) {
            this.farm_owner = farm_owner;
        }

        public FarmInfoBean getFarm_info() {
            return farm_info;
        }

        public void setFarm_info(FarmInfoBean farm_info) {
            this.farm_info = farm_info;
        }

        public int getToday() {
            return today;
        }

        public void setToday(int today) {
            this.today = today;
        }

        public int getAll() {
            return all;
        }

        public void setAll(int all) {
            this.all = all;
        }

        public double getAll_money() {
            return all_money;
        }

        public void setAll_money(double all_money) {
            this.all_money = all_money;
        }

        /**
         * Owner-side farm record. Its fields are plain values with no range checks.
         */
        public static class FarmOwnerBean implements Serializable {
            private static final long serialVersionUID = -8501332241934184974L;

            private int lv;
            private String farm_name;
            private double speed_of_progress;
            private String farm_img;

            public int getLv() {
                return lv;
            }

            public void setLv(int lv) {
                this.lv = lv;
            }

            public String getFarm_name() {
                return farm_name;
            }

            public void setFarm_name(String farm_name) {
                this.farm_name = farm_name;
            }

            public double getSpeed_of_progress() {
                return speed_of_progress;
            }

            /**
             * Takes an int and widens it into the double field, so values passed here are always
             * whole numbers; for example, 3 is stored as 3.0.
             */
            public void setSpeed_of_progress(int speed_of_progress) {
                this.speed_of_progress = speed_of_progress;
            }

            public String getFarm_img() {
                return farm_img;
            }

            public void setFarm_img(String farm_img) {
                this.farm_img = farm_img;
            }
        }

        public static class FarmInfoBean implements Serializable {
            private static final long serialVersionUID = -814919091450712526L;

            /**
             * FarmOwnerBean and FarmInfoBean each keep their own farm_img, and setting one does
             * not change the other.
             */
            private String farm_img;
            /**
             * Starts at -1 instead of 0, so a new instance reports -1 from getLevel until setLevel
             * stores a value. This lets a caller tell an unset level from level 0.
             */
            private int level = -1;
            private String pig_name;
            private int days;
            private int bonus;
            /**
             * A free-form String that stays null until setFortune runs.
             */
            private String fortune;

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public String getPig_name() {
                return pig_name;
            }

            public void setPig_name(String pig_name) {
                this.pig_name = pig_name;
            }

            public int getDays() {
                return days;
            }

            public void setDays(int days) {
                this.days = days;
            }

            public int getBonus() {
                return bonus;
            }

            public void setBonus(int bonus) {
                this.bonus = bonus;
            }

            public String getFortune() {
                return fortune;
            }

            public void setFortune(String fortune) {
                this.fortune = fortune;
            }

            public String getFarm_img() {
                return farm_img;
            }

            public void setFarm_img(String farm_img) {
                this.farm_img = farm_img;
            }
        }
    }
}
