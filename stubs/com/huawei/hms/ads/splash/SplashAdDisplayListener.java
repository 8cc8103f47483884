/*
 * Stand-in for Huawei's ads SDK (not the real SDK): hears a splash ad being shown and clicked.
 */
package com.huawei.hms.ads.splash;

public interface SplashAdDisplayListener {
    void onAdShowed();

    void onAdClick();
}
