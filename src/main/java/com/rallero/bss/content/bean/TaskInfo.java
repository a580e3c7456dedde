/*
 * Holds a task result: a code, a message and a DataBean with a current experience value and two
 * lists, one of Progress entries and one of Daily entries. Progress and Daily share reward and
 * identity fields such as gold, ticket, is_double, two String ids and status. Daily adds a name, a
 * finish count and exp. Each class implements Serializable with its own fixed id and overrides
 * toString. Printing the outer object therefore nests DataBean, which prints both lists through
 * List.toString and each element's own string.
 */
package com.rallero.bss.content.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description ：任务对象
 */

public class TaskInfo implements Serializable {


    /**
     * A fixed serialization id keeps earlier serialized instances readable after compatible field
     * changes.
     */
    private static final long serialVersionUID = -2329940224162467968L;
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

    /**
     * Concatenating data calls DataBean.toString, or writes null when data is unset.
     */
    @Override
    public String toString() {
        return "SignInfo{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataBean implements Serializable{
        private static final long serialVersionUID = -7721748952136080114L;

        /**
         * A single int; nothing here sums the exp of the Daily entries into it.
         */
        private int current_exp;
        /**
         * Either list is null until set, and printing then shows null, while an empty list prints
         * as [].
         */
        private List<Progress> speed_progress_list;
        private List<Daily> daily_list;

        public int getCurrent_exp() {
            return current_exp;
        }

        public void setCurrent_exp(int current_exp) {
            this.current_exp = current_exp;
        }

        public List<Progress> getSpeed_progress_list() {
            return speed_progress_list;
        }

        public void setSpeed_progress_list(List<Progress> speed_progress_list) {
            this.speed_progress_list = speed_progress_list;
        }

        public List<Daily> getDaily_list() {
            return daily_list;
        }

        public void setDaily_list(List<Daily> daily_list) {
            this.daily_list = daily_list;
        }

        @Override
        public String toString() {
            // Lists print in the form [a, b] using each element's toString. A DataBean with one
            // Progress therefore shows speed_progress_list=[Progress{...}].
            return "DataBean{" +
                    "current_exp=" + current_exp +
                    ", speed_progress_list=" + speed_progress_list +
                    ", daily_list=" + daily_list +
                    '}';
        }

        /**
         * Has a need but, unlike Daily, no finish count, name or exp of its own.
         */
        public static class Progress implements Serializable{
            private static final long serialVersionUID = -213073451674844307L;

            private int task_num;
            private int need;
            private int gold;
            private int ticket;
            /**
             * An int here as in Daily, so callers compare it with a number rather than test it as
             * a boolean.
             */
            private int is_double;
            /**
             * Both ids are Strings passed through untouched; the class gives them no format and no
             * check.
             */
            private String actentryid;
            private String materialid;
            /**
             * This class fixes no set of values for status, and any int is stored.
             */
            private int status;

            public int getGold() {
                return gold;
            }

            public void setGold(int gold) {
                this.gold = gold;
            }

            public int getTask_num() {
                return task_num;
            }

            public void setTask_num(int task_num) {
                this.task_num = task_num;
            }

            public int getNeed() {
                return need;
            }

            public void setNeed(int need) {
                this.need = need;
            }

            public int getTicket() {
                return ticket;
            }

            public void setTicket(int ticket) {
                this.ticket = ticket;
            }

            public int getIs_double() {
                return is_double;
            }

            public void setIs_double(int is_double) {
                this.is_double = is_double;
            }

            public String getActentryid() {
                return actentryid;
            }

            public void setActentryid(String actentryid) {
                this.actentryid = actentryid;
            }

            public String getMaterialid() {
                return materialid;
            }

            public void setMaterialid(String materialid) {
                this.materialid = materialid;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            @Override
            public String toString() {
                // Prints all eight fields and quotes the two ids, so an empty id shows as '' and a
                // null one as 'null'.
                return "Progress{" +
                        "task_num=" + task_num +
                        ", need=" + need +
                        ", gold=" + gold +
                        ", ticket=" + ticket +
                        ", is_double=" + is_double +
                        ", actentryid='" + actentryid + '\'' +
                        ", materialid='" + materialid + '\'' +
                        ", status=" + status +
                        '}';
            }
        }
        public static class Daily implements Serializable{
            private static final long serialVersionUID = 130650291597244821L;

            private int task_num;
            private String name;
            /**
             * finish and need are stored separately. The class neither caps finish at need nor
             * derives a done flag. With finish 3 and need 5, the remaining 2 exists only if the
             * caller computes it, and finish 6 with need 5 is kept as given.
             */
            private int finish;
            private int need;
            private int gold;
            private int ticket;
            /**
             * Experience for this one entry, separate from current_exp on DataBean.
             */
            private int exp;
            private int is_double;
            private String actentryid;
            private String materialid;
            /**
             * Like Progress.status, any int is accepted, and no value is given a meaning here.
             */
            private int status;

            public int getGold() {
                return gold;
            }

            public void setGold(int gold) {
                this.gold = gold;
            }

            public int getTask_num() {
                return task_num;
            }

            public void setTask_num(int task_num) {
                this.task_num = task_num;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getFinish() {
                return finish;
            }

            public void setFinish(int finish) {
                this.finish = finish;
            }

            public int getNeed() {
                return need;
            }

            public void setNeed(int need) {
                this.need = need;
            }



            public int getTicket() {
                return ticket;
            }

            public void setTicket(int ticket) {
                this.ticket = ticket;
            }

            public int getExp() {
                return exp;
            }

            public void setExp(int exp) {
                this.exp = exp;
            }

            public int getIs_double() {
                return is_double;
            }

            public void setIs_double(int is_double) {
                this.is_double = is_double;
            }

            public String getActentryid() {
                return actentryid;
            }

            public void setActentryid(String actentryid) {
                this.actentryid = actentryid;
            }

            public String getMaterialid() {
                return materialid;
            }

            public void setMaterialid(String materialid) {
                this.materialid = materialid;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            @Override
            public String toString() {
                // Prints all eleven fields. name and both ids are quoted, so a null name shows as
                // 'null' and an empty one as ''.
                return "Daily{" +
                        "task_num=" + task_num +
                        ", name='" + name + '\'' +
                        ", finish=" + finish +
                        ", need=" + need +
                        ", gold=" + gold +
                        ", ticket=" + ticket +
                        ", exp=" + exp +
                        ", is_double=" + is_double +
                        ", actentryid='" + actentryid + '\'' +
                        ", materialid='" + materialid + '\'' +
                        ", status=" + status +
                        '}';
            }
        }
    }
}
