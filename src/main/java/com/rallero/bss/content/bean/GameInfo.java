/*
 * Holds one player's in-game result figures as primitive int fields, read and written through
 * plain getters and setters. toString prints every field by name, so the whole object can be shown
 * on one line.
 */
package com.rallero.bss.content.bean;

import java.io.Serializable;

/**
 * Description ：游戏内数据消息
 */

public class GameInfo implements Serializable {
    /**
     * A fixed serialization id lets instances serialized before a compatible field change still be
     * read back, as long as this value is kept.
     */
    private static final long serialVersionUID = -5255600617451240425L;
    @Override
    public String toString() {
        // Lists all ten data fields. A field added later must also be appended here, or it will
        // not show in the printed form.
        return "GameInfo{" +
                "score=" + score +
                ", rank=" + rank +
                ", killnum=" + killnum +
                ", packet=" + packet +
                ", length=" + length +
                ", isNewMostLength=" + isNewMostLength +
                ", resurrection=" + resurrection +
                ", survival_time=" + survival_time +
                ", match_result=" + match_result +
                ", deadCount=" + deadCount +
                '}';
    }

    /**
     * Every figure here is a primitive int, so a field that is never set reads 0, never null.
     */
    private int deadCount;
    private int match_result;
    private int score;
    private int rank;//排名
    private int killnum;//击杀数
    private int packet;//红包
    private int length;//蛇身长度
    /**
     * Kept as an int, not a boolean, so any value other than 0 or 1 passes through unchecked.
     * Callers should compare against 1 rather than treat non-zero as true.
     */
    private int isNewMostLength;//是否是最长 1：最长，0：不是最长
    private int resurrection;//复活次数
    /**
     * Stored and returned exactly as given. This class fixes no unit and no range for it.
     */
    private int survival_time;//存活时长


    public int getDeadCount() {
        return deadCount;
    }

    public void setDeadCount(int deadCount) {
        this.deadCount = deadCount;
    }

    public int getMatch_result() {
        return match_result;
    }

    public void setMatch_result(int match_result) {
        this.match_result = match_result;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getKillnum() {
        return killnum;
    }

    public void setKillnum(int killnum) {
        this.killnum = killnum;
    }

    public int getPacket() {
        return packet;
    }

    public void setPacket(int packet) {
        this.packet = packet;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getIsNewMostLength() {
        return isNewMostLength;
    }

    public void setIsNewMostLength(int isNewMostLength) {
        this.isNewMostLength = isNewMostLength;
    }

    public int getResurrection() {
        return resurrection;
    }

    public void setResurrection(int resurrection) {
        this.resurrection = resurrection;
    }

    public int getSurvival_time() {
        return survival_time;
    }

    public void setSurvival_time(int survival_time) {
        this.survival_time = survival_time;
    }

}
