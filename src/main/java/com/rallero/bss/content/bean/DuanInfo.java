package com.rallero.bss.content.bean;

import java.io.Serializable;

/**
 * Rank (duan) settlement reply: the level, stage and stars after the game.
 */
public class DuanInfo implements Serializable {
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
        private int duan_lv;
        private int duan_stage;
        private int duan_star;
    }
}
