/*
 * Shows a bottom-anchored HMS banner over the host activity's content view. The banner is loaded
 * while hidden and revealed on request. init builds the BannerView once, attaches it to the
 * activity's content FrameLayout and starts the first load. The class is its own ad listener, so
 * onAdLoaded calls render whenever isShow is set. init must run before showBanner or loadAd,
 * because both use mBannerAd without a null check; hideBanner alone tolerates an uninitialised
 * banner.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.banner.BannerView;

public class BannerAds extends AdListener {
    private static final String TAG = "BannerAds";
    private FrameLayout mFrameLayout = null;
    private BannerView mBannerAd = null;
    private Context appContext = null;
    private boolean isShow = false;
    /**
     * Set when a request is issued; while it is true, loadAd returns without requesting again.
     */
    protected boolean loading = false;
    /**
     * True from onAdLoaded until render puts the ad on screen.
     */
    protected boolean haveUnUseData = false;

    private long intervalTimes = 60;
    private long lastLoadAdTime = 0;

    public void init(Context context) {
        this.appContext = context;
        // Repeat init calls only replace appContext; the view is built, attached and loaded once.
        if (mFrameLayout == null || mBannerAd == null) {
            // The context must be an Activity, since the banner goes into its android.R.id.content
            // FrameLayout.
            mFrameLayout = ((Activity)appContext).getWindow().getDecorView().findViewById(android.R.id.content);
            mBannerAd = new BannerView(appContext);
            mBannerAd.setAdListener(this);
            mBannerAd.setAdId("e1wsbxkgx3");
            mBannerAd.setBannerAdSize(BannerAdSize.BANNER_SIZE_360_57); // 设置广告尺寸
            mBannerAd.setBannerRefresh(60); // 设置广告轮播时间
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // A match-parent width with bottom gravity pins the banner to the bottom edge,
            // horizontally centred.
            p.gravity = Gravity.BOTTOM|Gravity.CENTER;
            mFrameLayout.addView(mBannerAd, p);
            // Attached hidden, so the load started next shows nothing until showBanner.
            mBannerAd.setVisibility(View.GONE); //先隐藏
            loadAd();
        }
    }

    public void loadAd() {
        if (loading){
            return;
        }
        mBannerAd.loadAd(new AdParam.Builder().build());
        loading=true;
    }

    public void showBanner() {
        // Setting isShow first makes later loads render as soon as they arrive, until hideBanner
        // clears it. Visibility is turned on now even if no ad has loaded yet.
        this.isShow = true;
        render(true);
    }

    void render(boolean isLoadAd){
        Log.e(TAG, "==== 显示Banner ====");
        mBannerAd.setVisibility(View.VISIBLE);
        // Clearing the flag records that the loaded ad is now visible.
        haveUnUseData = false;
    }

    public void hideBanner() {
        Log.e(TAG, "==== 隐藏Banner ====");
        // Cleared so that a refreshed ad stays hidden until showBanner.
        this.isShow = false;
        if(mBannerAd != null)
        {
            mBannerAd.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        Log.e(TAG, "==== 关闭banner ====");
    }

    @Override
    public void onAdFailed(int code) {
        super.onAdFailed(code);
        // Failures are only logged; nothing here requests a new ad.
        Log.e(TAG, "==== 拉取banner失败 ====" + "code: " + code);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        Log.e(TAG, "==== banner加载成功 ====");
        haveUnUseData = true;
        // An ad that arrives before showBanner or after hideBanner stays hidden, marked by
        // haveUnUseData, until showBanner renders it.
        if(isShow){
            render(false);
        }
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        Log.e(TAG, "==== 点击banner ====");
    }
}
