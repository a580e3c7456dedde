/*
 * Carries the state of an address edit: a type code, a tip text and one address record, all as
 * public fields that callers read and write directly with no accessors.
 */
package com.rallero.bss.content.bean;

import java.io.Serializable;

/**
 * Description ：地址编辑对象
 */

public class AdressEditInfo implements Serializable{
    private static final long serialVersionUID = -4870908290079805514L;
    /**
     * # 0 没有地址 1 新增地址 2地址编辑 3领取礼物
     */
    public String type;
    public String tips;
    public DataBean bean;

    public static class DataBean implements Serializable{
        private static final long serialVersionUID = 8476148746185242336L;
        public String address;
        public int id;
        public String mobile;
        public String real_name;
        public String region;
    }

}
