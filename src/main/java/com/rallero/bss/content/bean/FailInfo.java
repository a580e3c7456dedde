/*
 * Pairs a text value with a removal flag for one list row; the constructor sets both, and setters
 * can change either later.
 */
package com.rallero.bss.content.bean;

import java.io.Serializable;

/**
 * Description ：添加失败对象 用于rv界面展示
 */

public class FailInfo implements Serializable {
    private String value;
    private boolean isRemove;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isRemove() {
        return isRemove;
    }

    public void setRemove(boolean remove) {
        isRemove = remove;
    }

    public FailInfo(String value, boolean isRemove) {
        this.value = value;
        this.isRemove = isRemove;
    }
}
