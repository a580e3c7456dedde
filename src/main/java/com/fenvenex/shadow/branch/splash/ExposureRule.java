/*
 * Mutable holder for one splash exposure rule. It stores how many counts must pass before a show,
 * the cap on valid shows per day, and the minimum gap between shows in milliseconds.
 */
package com.fenvenex.shadow.branch.splash;

/**
 * 展示策略实体
 */
public class ExposureRule {

    /**
     * 次数
     */
    private int number;

    /**
     * 封顶
     */
    private int cap;

    /**
     * 展示间隔时长
     */
    private long interval;

    public int getCap() {
        return cap;
    }

    public void setCap(int cap) {
        this.cap = cap;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
