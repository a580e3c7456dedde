/*
 * A Serializable model of the achievement list reply, with a code, a message and data.list of
 * achievements. Each achievement carries its reward and its progress. The classes have only
 * getters, so nothing in these classes changes a value once it is set.
 */
package com.rallero.bss.content.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Achievement list reply: status 0 in progress, 1 reward ready, 2 taken; finish of need done.
 */
public class AchievementInfo implements Serializable {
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
        private List<Achievement> list;

        public List<Achievement> getList() {
            return list;
        }

        public static class Achievement implements Serializable {
            private String name;
            /**
             * ticket and gold are the rewards for the achievement.
             */
            private int ticket;
            private int gold;
            private int status;
            /**
             * The progress target; for example need 5 with finish 3 is three fifths done.
             */
            private int need;
            private int finish;

            public String getName() {
                return name;
            }

            public int getTicket() {
                return ticket;
            }

            public int getGold() {
                return gold;
            }

            public int getStatus() {
                return status;
            }

            public int getNeed() {
                return need;
            }

            public int getFinish() {
                return finish;
            }
        }
    }
}
