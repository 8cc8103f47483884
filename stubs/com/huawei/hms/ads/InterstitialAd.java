/*
 * Stand-in for Huawei's ads SDK (not the real SDK): an interstitial ad. A load succeeds while the
 * device is online; show opens a plain dialog standing for the ad, and closing it reports
 * onAdClosed.
 */
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

public class InterstitialAd {
    private final Context context;
    private String adId;
    private AdListener listener = new AdListener();
    private boolean loaded = false;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdParam adParam) {
        new AdStandIn.Request() {
            @Override
            protected void loaded() {
                loaded = true;
                listener.onAdLoaded();
            }

            @Override
            protected void failed(int errorCode) {
                listener.onAdFailed(errorCode);
            }
        }.start(context);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity) {
        if (!loaded) {
            return;
        }
        loaded = false;
        AdStandIn.showDialog(activity, "Interstitial ad " + adId, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onAdClosed();
            }
        });
    }
}
