/*
 * Describes one order: commodity name, count and price as strings, a list of tool bags, payment
 * content, product ids for several stores and an order id, all public fields with no accessors.
 */
package com.rallero.bss.content.bean;

import java.io.Serializable;
import java.util.List;

public class PayOrderBean implements Serializable {
    private static final long serialVersionUID = -5962475844642382250L;

    public String commodityName;
    public String commodityNum;
    public String price;
    public List<ToolBagsBean> toolBags;
    public String payContent;
    public String appleProductId;
    public String huaweiProductId;
    public String xiaomiProductId;
    public String orderId;



    /**
     * One bundled item. Its price is a double, while the outer order's price is a String.
     */
    public static class ToolBagsBean implements Serializable{
        private static final long serialVersionUID = 654633611199324039L;
        public int toolType;
        public double toolPrice;
        public String toolName;
        public String toolId;
        public int toolNum;
    }
}
