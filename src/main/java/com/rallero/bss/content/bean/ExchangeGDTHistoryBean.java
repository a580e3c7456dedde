/*
 * A Serializable model of the exchange history reply. Unlike the int codes in the other replies,
 * its code is a String, as are most order fields. ExchangeAct reads data.order and adds a
 * client-side placeholder order when the list is empty.
 */
package com.rallero.bss.content.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Gold mall exchange history reply: data.order holds the user's orders, newest first.
 */
public class ExchangeGDTHistoryBean implements Serializable {
    /**
     * A String, so any check against it has to compare text, not numbers.
     */
    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<OrderBean> order;

        public List<OrderBean> getOrder() {
            return order;
        }

        /**
         * viewType 0 is an order row, any other value the empty row. type "1" is a gold
         * (recharge) order; status runs "0" to "6".
         */
        public static class OrderBean implements Serializable {
            /**
             * Public and client-side: parsed orders keep the default 0, and only ExchangeAct's
             * placeholder sets it to 1.
             */
            public int viewType;
            private String id;
            private String type;
            private String goods_name;
            private String bonus;
            private String status;
            /**
             * is_edit is an int, while the other order fields are Strings.
             */
            private int is_edit;
            private String addtime;
            private String delivery_time;
            private String goods_img;

            public String getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getBonus() {
                return bonus;
            }

            public String getStatus() {
                return status;
            }

            public int getIs_edit() {
                return is_edit;
            }

            public String getAddtime() {
                return addtime;
            }

            public String getDelivery_time() {
                return delivery_time;
            }

            public String getGoods_img() {
                return goods_img;
            }
        }
    }
}
