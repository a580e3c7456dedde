// Stand-in for the GDT SDK load parameters (com.qq.e.comm.constants.LoadAdParams).
package com.qq.e.comm.constants;

import java.util.Map;

public class LoadAdParams {
    public void setDevExtra(Map<String, String> extra) {
    }
}
