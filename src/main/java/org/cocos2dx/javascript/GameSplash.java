/*
 * Runs an HMS splash ad inside the host activity's content view and reports the result back to
 * AppActivity. init must run first to store the host context and its content FrameLayout. showAd
 * then builds a new SplashView, starts its load and arms a 5-second timeout message. The load
 * listener, the display listener and the timeout all end in jump. jump removes and destroys the
 * view, then calls either playVideoFinish with the caller's isSuccess or showSplashFinish with
 * splashSuccess.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.splash.SplashAdDisplayListener;
import com.huawei.hms.ads.splash.SplashView;
import com.wl.qmllk.huawei.R;

public class GameSplash extends Activity {
    /**
     * Delay in milliseconds before the timeout message fires: 5000 ms is 5 seconds.
     */
    private static final int AD_TIMEOUT = 5000;
    private static final int MSG_AD_TIMEOUT = 1001;
    private static final String TAG = "SplashAds";
    private Context appContext;
    private SplashView splashView;
    FrameLayout mFrameLayout;
    private boolean isVideo = false; // 是视频，否则是开屏
    private int isSuccess = 2;       // 1：成功；2：失败
    private int splashSuccess = 2;       // 1：开屏已展示；2：未展示

    private Handler timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Without window focus the message is consumed and not re-armed, so the splash then
            // ends only through a listener callback.
            if (hasWindowFocus()) {
                Log.e(TAG, "==== 闪屏超时 ====");
                jump();
            }
            return false;
        }
    });

    // 广告加载监听器
    private SplashView.SplashAdLoadListener splashAdLoadListener = new SplashView.SplashAdLoadListener() {
        /**
         * 请求成功。
         */
        @Override
        public void onAdLoaded() {
            Log.e(TAG, "==== 闪屏加载 ====");
        }

        /**
         * 请求失败。
         *
         * @param errorCode 错误码
         */
        @Override
        public void onAdFailedToLoad(int errorCode) {
            Log.e(TAG, "==== 闪屏加载_失败 ====" + errorCode);
            // A failed load ends the splash at once; splashSuccess is still 2 unless onAdShowed
            // already ran.
            jump();
        }

        /**
         * 广告隐藏时会触发该回调。
         */
        @Override
        public void onAdDismissed() {
            Log.e(TAG, "==== 闪屏_完成 ====");
            jump();
        }
    };

    // 广告展示监听器
    private SplashAdDisplayListener adDisplayListener = new SplashAdDisplayListener() {
        /**
         * 广告展示时会触发该回调事件，在这里记录广告已展示。
         */
        @Override
        public void onAdShowed() {
            Log.e(TAG, "==== 闪屏_显示 ====");
            // This is the only place splashSuccess becomes 1, the value jump later passes to
            // showSplashFinish.
            splashSuccess = 1;
        }

        /**
         * 广告点击时触发该回调事件。
         */
        @Override
        public void onAdClick() {
            Log.e(TAG, "==== 闪屏_点击 ====");
            // A click ends the splash immediately and reports the shown state.
            jump();
        }
    };

    public void init(Context context) {
        this.appContext = context;
        mFrameLayout = ((Activity)appContext).getWindow().getDecorView().findViewById(android.R.id.content);
    }

    public void showAd (boolean bVideo, int success) {
        this.showAd();
        // Both flags are stored after the load starts; jump reads them later to choose which
        // AppActivity callback to call and which result to pass.
        this.isVideo = bVideo;
        this.isSuccess = success;
    }
    public void showAd() {
        // Each show starts unseen; only this show's onAdShowed may report 1.
        splashSuccess = 2;
        loadAd();
    }

    /**
     * 加载广告的方法。
     */
    private void loadAd() {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        // AdParam包含网络请求的各项参数，接口必选参数，建议使用。
        AdParam adParam = new AdParam.Builder().build();

        // 初始化广告视图。
        splashView = new SplashView(appContext);

        // 设置展示监听器，用于接收广告展示事件的回调。
        splashView.setAdDisplayListener(adDisplayListener);

        // 设置广告的LOGO。
        splashView.setLogoResId(R.mipmap.ic_launcher);

        splashView.setAudioFocusType(1);

        // 加载广告，第一个参数为广告资源位的id，第三个参数为广告请求参数，第四个参数为广告拉取监听器回调。
        splashView.load("g0o6fflo28", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, adParam, splashAdLoadListener);
        // Any timeout still pending from an earlier show is cleared, so only this show's 5-second
        // window applies.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT);
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        p.gravity = Gravity.CENTER;
        mFrameLayout.addView(splashView, p);
    }

    /**
     * 移除闪屏并通知结果。
     */
    private void jump() {
        // The pending timeout is cancelled first so it cannot call jump again after the splash has
        // ended.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        Log.e(TAG, "==== 闪屏播放状态 ===="+splashSuccess);
        // If loadAd never ran, or this show was already reported, nothing is removed and no result
        // is sent.
        if (splashView != null) {
            mFrameLayout.removeView(splashView);
            splashView.destroyView();
            // Nulling the view makes a later dismiss, click or timeout return here without
            // reporting twice.
            splashView = null;
            // On the video path the result is the caller-supplied isSuccess, not whether the
            // splash showed: showAd(true, 1) reports 1 even after a load failure.
            if(isVideo){
                ((AppActivity) appContext).playVideoFinish(isSuccess);
            }
            else{
                ((AppActivity) appContext).showSplashFinish(splashSuccess);
            }
        }
    }


}
