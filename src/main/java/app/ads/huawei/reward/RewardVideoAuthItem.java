package app.ads.huawei.reward;

/**
 * The material of one reward load.
 */
public class RewardVideoAuthItem {
    public HuaweiRewardMaterial material;
}
