/*
 * A Serializable model of the match players reply: a code, a message and a list of players. Each
 * player has an avatar URL, a nickname and a team number.
 */
package com.rallero.bss.content.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Match players reply: the other players (avatar, nickname); team is set on the client.
 */
public class PlayerInfo implements Serializable {
    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Has setters and no getters; team is assigned on the client through setTeam.
     */
    public static class DataBean implements Serializable {
        private String avatar_url;
        private String nick_name;
        /**
         * An int that stays 0 until setTeam is called.
         */
        private int team;

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setTeam(int team) {
            this.team = team;
        }
    }
}
