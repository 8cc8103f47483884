/*
 * Preloads an HMS interstitial and shows it on request, reporting each shown ad's outcome to
 * AppActivity. init starts the first load. The class is its own ad listener, so onAdLoaded either
 * shows the ad at once when a show is pending (isShow) or marks it as preloaded. onAdClosed
 * reports 1 and starts the next preload, and onAdFailed reports 2. showFinish reports only while a
 * show is pending, clears isShow and delivers the result 200 ms later.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;

public class InterstitialAds extends AdListener {
    private static final String TAG = "InterstitialAds";
    private InterstitialAd mInterstitialAd = null;
    private Context appContext = null;
    private boolean isShow = false;
    private boolean isLoading = false;
    /**
     * True only while a loaded ad waits unused; every new load clears it.
     */
    private boolean isPreLoadSuccess = false;

    public void init(Context context) {
        this.appContext = context;
        loadAd();
    }

    public void showInterstitialAd() {
        isShow = true;
        // Without a preloaded ad, or if it is no longer loaded, a load is started. Because isShow
        // is already set, onAdLoaded shows that ad.
        if(isPreLoadSuccess) {
            if (null != mInterstitialAd && mInterstitialAd.isLoaded()) mInterstitialAd.show((Activity) appContext);
            else loadAd();
        } else{
            loadAd();
        }
    }

    private void loadAd(){
        // Only one request runs at a time; isLoading is cleared in onAdLoaded or through
        // showFinish.
        if (isLoading){
            return;
        }
        isLoading = true;
        isPreLoadSuccess = false;
        // Each load creates a new InterstitialAd that replaces the previous one.
        mInterstitialAd = new InterstitialAd(appContext);
        mInterstitialAd.setAdId("s5p0q2i1v7");
        mInterstitialAd.setAdListener(this);
        AdParam adParam = new AdParam.Builder().build();
        mInterstitialAd.loadAd(adParam);
    }


    @Override
    public void onAdFailed(int code) {
        super.onAdFailed(code);
        Log.e(TAG, "==== 插屏拉取失败 ====" + "code: " + code);
        // A failure during a pending show reports 2; a failed background preload reports nothing,
        // because isShow is false.
        showFinish(2);
    }

    @Override

    //广告加载完成事件回调
    public void onAdLoaded() {
        super.onAdLoaded();
        isLoading = false;

        // 广告已经准备好，直接显示广告。
        if(isShow){
            if (null != mInterstitialAd && mInterstitialAd.isLoaded()) mInterstitialAd.show((Activity) appContext);
        }else{
            // With no show pending, the ad is kept for the next showInterstitialAd call.
            isPreLoadSuccess = true;
        }

        Log.e(TAG, "==== 插屏已经准备好，直接显示 ====");
    }

    @Override

    //广告关闭事件回调
    public void onAdClosed() {
        Log.e(TAG, "==== 插屏广告关闭 ====");
        showFinish(1);

        // 每次关闭之后都重新加载
        loadAd();
    }

    private void showFinish(final int isSuccess){
        // Clearing isLoading here lets loadAd request again after a failure.
        isLoading = false;
        if(isShow){
            isShow = false;
            // The result is posted to AppActivity 200 ms later rather than called directly.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    ((AppActivity)appContext).playInterstitialFinish(isSuccess);
                }
            },200);
        }
    }
}
