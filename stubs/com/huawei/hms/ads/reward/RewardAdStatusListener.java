/*
 * Stand-in for Huawei's ads SDK (not the real SDK): hears a shown rewarded ad.
 */
package com.huawei.hms.ads.reward;

public interface RewardAdStatusListener {
    void onRewardAdOpened();

    void onRewardAdFailedToShow(int errorCode);

    void onRewardAdClosed();

    void onRewarded(Reward reward);
}
