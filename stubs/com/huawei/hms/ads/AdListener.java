/*
 * Stand-in for Huawei's ads SDK (not the real SDK): the listener of banner, interstitial and
 * native ads. Load outcomes are posted to the main looper; clicks come as they happen.
 */
package com.huawei.hms.ads;

public class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailed(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }
}
