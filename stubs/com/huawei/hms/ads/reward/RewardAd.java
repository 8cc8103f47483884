/*
 * Stand-in for Huawei's ads SDK (not the real SDK): a rewarded video ad. A load succeeds while the
 * device is online. show opens a plain dialog standing for the video and reports onRewardAdOpened,
 * then onRewarded once 15 s have passed with it still open; closing it reports onRewardAdClosed.
 * Shown unloaded, it reports onRewardAdFailedToShow. Every outcome is posted to the main looper.
 */
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.AdStandIn;

public class RewardAd {
    /** The code that show reports when no ad is loaded. */
    public static final int ERROR_CODE_NOT_LOADED = 1;

    private static final long REWARD_MILLIS = 15000;

    private final Context context;
    private final String adId;
    private boolean loaded = false;

    public RewardAd(Context context, String adId) {
        this.context = context;
        this.adId = adId;
    }

    /**
     * adParam is ignored here, unlike Huawei's RewardAd, which sends it with the request.
     */
    public void loadAd(AdParam adParam, final RewardAdLoadListener listener) {
        new AdStandIn.Request() {
            @Override
            protected void loaded() {
                loaded = true;
                listener.onRewardedLoaded();
            }

            @Override
            protected void failed(int errorCode) {
                listener.onRewardAdFailedToLoad(errorCode);
            }
        }.start(context);
    }

    public void show(Activity activity, final RewardAdStatusListener listener) {
        if (!loaded) {
            AdStandIn.MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onRewardAdFailedToShow(ERROR_CODE_NOT_LOADED);
                }
            });
            return;
        }
        loaded = false;
        final Runnable reward = new Runnable() {
            @Override
            public void run() {
                listener.onRewarded(new Reward());
            }
        };
        AdStandIn.showDialog(activity, "Rewarded ad " + adId, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AdStandIn.MAIN.removeCallbacks(reward);
                listener.onRewardAdClosed();
            }
        });
        AdStandIn.MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardAdOpened();
            }
        });
        AdStandIn.MAIN.postDelayed(reward, REWARD_MILLIS);
    }
}
