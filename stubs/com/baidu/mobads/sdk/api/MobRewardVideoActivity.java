// Stand-in for the Baidu SDK's reward video activity (MobRewardVideoActivity): shows the reward ad until the person closes it.
package com.baidu.mobads.sdk.api;

import standin.RewardActivity;

public class MobRewardVideoActivity extends RewardActivity {
}
