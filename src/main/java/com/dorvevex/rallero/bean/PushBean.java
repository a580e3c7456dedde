/*
 * Serializable wrapper for a push payload whose InfoBean carries int condition and show_time
 * values plus the title, content and button text.
 */
package com.dorvevex.rallero.bean;

import java.io.Serializable;

public class PushBean implements Serializable {
    private static final long serialVersionUID = 5363307823296470073L;
    public InfoBean info;

    public static class InfoBean implements Serializable {
        private static final long serialVersionUID = -6271944086184177320L;
        public int condition;
        public int show_time;
        public String title;
        public String content;
        public String button;
    }
}
