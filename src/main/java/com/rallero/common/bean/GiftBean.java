/*
 * Serializable holder for a gift's gold and diamond amounts and an untyped list of props.
 */
package com.rallero.common.bean;

import java.io.Serializable;
import java.util.List;

public class GiftBean implements Serializable {
    private static final long serialVersionUID = -3722958855373880429L;
    public int gold;
    public int diamonds;
    public List<Object> prop;
}
