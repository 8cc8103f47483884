/*
 * Stand-in for Huawei's ads SDK (not the real SDK): the listener of banner, interstitial and
 * native ads. Every callback is posted to the main looper.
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
