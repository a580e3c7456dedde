/*
 * A Serializable model of the gold mall reply: data.info is a list of titled sections, each with a
 * list of goods. Every goods row has a client-side layout type and the text and image fields the
 * grid shows.
 */
package com.rallero.bss.content.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Gold mall reply: data.info holds the shop sections, each with its goods in list.
 */
public class MallBean implements Serializable {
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
        private List<InfoBean> info;

        public List<InfoBean> getInfo() {
            return info;
        }

        public static class InfoBean implements Serializable {
            private String title;
            private List<ListBean> list;

            public String getTitle() {
                return title;
            }

            public List<ListBean> getList() {
                return list;
            }

            /**
             * One row of the mall grid. type is the row kind MallAdapter lays out (1 for goods).
             */
            public static class ListBean implements Serializable {
                /**
                 * Public so the client can set the row kind; the value is not covered by the
                 * getters below.
                 */
                public int type;
                private String name;
                private String price;
                /**
                 * goods_type and price are kept as Strings, so any arithmetic on them needs
                 * parsing first.
                 */
                private String goods_type;
                private String img;

                public String getName() {
                    return name;
                }

                /**
                 * The only setter, so name is the one goods field the client can change after the
                 * reply is read.
                 */
                public void setName(String name) {
                    this.name = name;
                }

                public String getPrice() {
                    return price;
                }

                public String getGoods_type() {
                    return goods_type;
                }

                public String getImg() {
                    return img;
                }
            }
        }
    }
}
