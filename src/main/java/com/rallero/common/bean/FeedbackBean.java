/*
 * Serializable holder for one feedback option's text and whether that option is selected.
 */
package com.rallero.common.bean;

import java.io.Serializable;

public class FeedbackBean implements Serializable {
    private static final long serialVersionUID = -7145426421549168305L;
    public String text;
    public boolean isSelected;
}
