/*
 * Stand-in for Huawei's ads SDK (not the real SDK): hears a rewarded ad's load end.
 */
package com.huawei.hms.ads.reward;

public interface RewardAdLoadListener {
    void onRewardedLoaded();

    void onRewardAdFailedToLoad(int errorCode);
}
