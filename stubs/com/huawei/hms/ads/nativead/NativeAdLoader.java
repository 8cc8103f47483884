/*
 * Stand-in for Huawei's ads SDK (not the real SDK): loads native ads for one slot. Each load hands
 * a new NativeAd to the loaded-listener, or reports onAdFailed(2) to the AdListener while offline.
 */
package com.huawei.hms.ads.nativead;

import android.content.Context;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.AdStandIn;

public class NativeAdLoader {
    private final Context context;
    private final String adId;
    private final NativeAd.NativeAdLoadedListener loadedListener;
    private final AdListener adListener;
    private int count = 0;

    NativeAdLoader(Builder builder) {
        this.context = builder.context;
        this.adId = builder.adId;
        this.loadedListener = builder.loadedListener;
        this.adListener = builder.adListener;
    }

    /**
     * The AdParam is unused in this stub; the real SDK sends it with the ad request.
     */
    public void loadAd(AdParam adParam) {
        new AdStandIn.Request() {
            @Override
            protected void loaded() {
                count++;
                loadedListener.onNativeAdLoaded(
                        new NativeAd("Native ad " + adId + " #" + count, "Source " + adId + " #" + count, adListener));
            }

            @Override
            protected void failed(int errorCode) {
                adListener.onAdFailed(errorCode);
            }
        }.start(context);
    }

    public static class Builder {
        private final Context context;
        private final String adId;
        private NativeAd.NativeAdLoadedListener loadedListener;
        private AdListener adListener = new AdListener();

        public Builder(Context context, String adId) {
            this.context = context;
            this.adId = adId;
        }

        public Builder setNativeAdLoadedListener(NativeAd.NativeAdLoadedListener loadedListener) {
            this.loadedListener = loadedListener;
            return this;
        }

        public Builder setAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        /**
         * The configuration is ignored in this stub, unlike the real SDK, which applies these
         * options to the ads it loads.
         */
        public Builder setNativeAdOptions(NativeAdConfiguration configuration) {
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(this);
        }
    }
}
