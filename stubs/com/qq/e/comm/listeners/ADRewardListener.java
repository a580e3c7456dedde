// Stand-in for the GDT SDK reward listener (com.qq.e.comm.listeners.ADRewardListener).
package com.qq.e.comm.listeners;

import java.util.Map;

public interface ADRewardListener {
    void onReward(Map<String, Object> map);
}
