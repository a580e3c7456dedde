// Stand-in for the CSJ SDK's reward video activity (TTRewardVideoActivity): shows the reward ad until the person closes it.
package com.bykv.vk.openvk;

import standin.RewardActivity;

public class TTRewardVideoActivity extends RewardActivity {
}
