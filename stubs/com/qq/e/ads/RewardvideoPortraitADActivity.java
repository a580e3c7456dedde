// Stand-in for the GDT SDK's reward video activity (com.qq.e.ads.RewardvideoPortraitADActivity), which the Juhe SDK plays through too: shows the reward ad until the person closes it.
package com.qq.e.ads;

import standin.RewardActivity;

public class RewardvideoPortraitADActivity extends RewardActivity {
}
