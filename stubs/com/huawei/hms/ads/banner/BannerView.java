/*
 * Stand-in for Huawei's ads SDK (not the real SDK): a banner ad, drawn as a plain coloured strip
 * with its slot id. loadAd reports onAdLoaded, or onAdFailed(2) while offline, and with a refresh
 * time set loads again after it; a click on the banner reports onAdClicked.
 */
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.AdStandIn;
import com.huawei.hms.ads.BannerAdSize;

public class BannerView extends TextView {
    private AdListener listener = new AdListener();
    private String adId;
    private long refreshMillis = 0;
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            loadAd(null);
        }
    };

    public BannerView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(123, 31, 162));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAdClicked();
            }
        });
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setBannerAdSize(BannerAdSize size) {
        setMinHeight(size.getHeightPx(getContext()));
    }

    public void setBannerRefresh(long seconds) {
        refreshMillis = seconds * 1000;
    }

    public void loadAd(AdParam adParam) {
        AdStandIn.MAIN.removeCallbacks(refresh);
        if (refreshMillis > 0) {
            AdStandIn.MAIN.postDelayed(refresh, refreshMillis);
        }
        new AdStandIn.Request() {
            @Override
            protected void loaded() {
                setText("Banner ad " + adId);
                listener.onAdLoaded();
            }

            @Override
            protected void failed(int errorCode) {
                listener.onAdFailed(errorCode);
            }
        }.start(getContext());
    }
}
