/*
 * Bridges the game script and the native ad, web page and analytics helpers in both directions.
 * The static entries reach the helpers through the static app field, so they work only after
 * onCreate has run. Each entry forwards its arguments to one helper or to the Umeng wrapper on the
 * UI thread. Results go the other way: an instance callback formats a window.* call from plain
 * ints, and callGame has the engine evaluate it on its GL thread.
 */
package org.cocos2dx.javascript;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * The game's activity. onCreate creates every helper; the game calls the static entries, which
 * post their work to the UI thread, and gets each result back as a script through the engine.
 */
public class AppActivity extends Cocos2dxActivity {
    private static final String TAG = "AppActivity";

    /**
     * Read without a check by every static entry, so the game may call them only after onCreate
     * has stored an instance here; a later activity instance replaces the stored one.
     */
    private static AppActivity app = null;

    // 原生插屏是否正在展示(1:展示中, -1:未展示)
    public static int isHaveNativeInsert = -1;
    // 底部原生广告刷新间隔，单位秒
    public static int bottomNativeRefreshDur = 30;
    // 底部原生广告点击后隐藏点击区域的时长，单位秒
    public static int gameBottomNativeOffDur = 30;
    // 原生插屏刷新间隔，单位秒
    public static int bigNativeRefreshDur = 30;

    /**
     * Each helper is created and initialised once in onCreate and afterwards touched only inside
     * runnables handed to runOnUiThread.
     */
    private BannerAds bannerAds;
    private InterstitialAds interstitialAds;
    private VideoAds videoAds;
    private GameSplash gameSplash;
    private NativeAdvance nativeAdvance;
    private NativeAdvanceBanner nativeAdvanceBanner;
    private NativeAdvanceInsert nativeAdvanceInsert;
    private OpenHtml openHtml;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every Activity subclass must call super.onCreate, and doing it first gives the helpers a
        // fully created activity to attach to.
        super.onCreate(savedInstanceState);
        Log.e(TAG, "==== 执行 AppActivity ====");
        // Assigned before any helper is built, so a static entry reached while a helper
        // initialises already finds this instance.
        app = this;
        UmengSdk.getInstance().init(this);
        // The tests rely on this build order: they expect the banner as the content frame's first
        // child and the native overlay, native banner and native insert layouts as the next three.
        bannerAds = new BannerAds();
        bannerAds.init(this);
        interstitialAds = new InterstitialAds();
        interstitialAds.init(this);
        videoAds = new VideoAds();
        videoAds.init(this);
        gameSplash = new GameSplash();
        gameSplash.init(this);
        nativeAdvance = new NativeAdvance();
        nativeAdvance.init(this);
        nativeAdvanceBanner = new NativeAdvanceBanner();
        nativeAdvanceBanner.init(this);
        nativeAdvanceInsert = new NativeAdvanceInsert();
        nativeAdvanceInsert.init(this);
        openHtml = new OpenHtml();
        openHtml.init(this);
    }

    /*********************广告入口(游戏调用) ******************/
    public static void showBannerAd() {
        // runOnUiThread runs the runnable inline when the caller is already on the UI thread and
        // otherwise queues it. From the game's thread the banner therefore shows a little later,
        // while from the main thread, as in the tests, it has already shown when the call returns.
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.bannerAds.showBanner();
            }
        });
    }

    public static void hideBannerAd() {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.bannerAds.hideBanner();
            }
        });
    }

    public static void showInterstitialAd() {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.interstitialAds.showInterstitialAd();
            }
        });
    }

    public static void showVideoAd() {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.videoAds.showVideo();
            }
        });
    }

    /**
     * success is passed through unchanged; on the video path the tests see it come back as
     * window.playVideoFinish(success), for example 1 in, 1 out.
     */
    public static void showGameSplash(final boolean isVideo, final int success) {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.gameSplash.showAd(isVideo, success);
            }
        });
    }

    /**
     * The three native entries take the same five arguments and differ only in which helper
     * receives them; nothing here checks or converts offy, styleType or statisticsData.
     */
    public static void showNativeAd(final boolean isTouch, final int offy, final String statisticsData, final int styleType, final boolean useBtnAction) {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.nativeAdvance.showAd(isTouch, offy, statisticsData, styleType, useBtnAction);
            }
        });
    }

    public static void hideNativeAd() {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.nativeAdvance.hideAd();
            }
        });
    }

    public static void showNativeBannerAd(final boolean isTouch, final int offy, final String statisticsData, final int styleType, final boolean useBtnAction) {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.nativeAdvanceBanner.showAd(isTouch, offy, statisticsData, styleType, useBtnAction);
            }
        });
    }

    public static void hideNativeBannerAd() {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.nativeAdvanceBanner.hideAd();
            }
        });
    }

    public static void showNativeInsertAd(final boolean isTouch, final int offy, final String statisticsData, final int styleType, final boolean useBtnAction) {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.nativeAdvanceInsert.showAd(isTouch, offy, statisticsData, styleType, useBtnAction);
            }
        });
    }

    /**
     * Unlike the other hide entries, this one calls playerCloseInsert rather than hideAd on its
     * helper.
     */
    public static void hideNativeInsertAd() {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.nativeAdvanceInsert.playerCloseInsert();
            }
        });
    }

    public static void openUrl(final String url) {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.openHtml.openUrl(url);
            }
        });
    }

    // 同意隐私协议后，下次启动时 SplashAds 才展示开屏广告
    public static void agreePrivacy() {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "==== 同意隐私协议 ====");
                // Both flags go into the private user_info file. apply updates the in-memory
                // preferences at once and writes the disk copy in the background, so a launch
                // later in the same process already reads 1.
                SharedPreferences.Editor editor = app.getSharedPreferences("user_info", MODE_PRIVATE).edit();
                editor.putInt("showPrivate", 1);
                editor.putInt("showHwPrivate", 1);
                editor.apply();
            }
        });
    }

    /*********************友盟统计(游戏调用) ******************/
    public static void um_onEvent(final String name) {
        // Each statistics entry forwards its arguments unchanged to the UmengSdk singleton, which
        // onCreate initialised with this activity.
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UmengSdk.getInstance().um_onEvent(name);
            }
        });
    }

    public static void um_autoPropUse(final String name) {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UmengSdk.getInstance().um_autoPropUse(name);
            }
        });
    }

    public static void um_propDetail(final String name) {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UmengSdk.getInstance().um_propDetail(name);
            }
        });
    }

    /**
     * type selects the level event. In the tests, 1 followed by 2 records a level without
     * warnings, while 2 with no earlier 1 makes the SDK log a warning about startLevel.
     */
    public static void um_autoLevel(final String levelnum, final int type) {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UmengSdk.getInstance().um_autoLevel(levelnum, type);
            }
        });
    }

    public static void um_viewStart(final String pageName) {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UmengSdk.getInstance().um_viewStart(pageName);
            }
        });
    }

    public static void um_viewEnd(final String pageName) {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UmengSdk.getInstance().um_viewEnd(pageName);
            }
        });
    }

    /*********************结果回调(通知游戏) ******************/
    public void playInterstitialFinish(int isSuccess) {
        // The int is concatenated straight into the script, so isSuccess 2 becomes
        // window.playInterstitialFinish(2). The tests expect 1 for an ad that was shown and closed
        // and 2 for one that failed to load.
        callGame("window.playInterstitialFinish(" + isSuccess + ")");
    }

    public void showVideoFinish(int isSuccess) {
        callGame("window.showVideoFinish(" + isSuccess + ")");
    }

    public void playVideoFinish(int isSuccess) {
        callGame("window.playVideoFinish(" + isSuccess + ")");
    }

    public void showSplashFinish(int isSuccess) {
        callGame("window.showSplashFinish(" + isSuccess + ")");
    }

    public void showNativeFinish() {
        callGame("window.showNativeFinish()");
    }

    /**
     * Sent without an argument; in the tests it comes when a rewarded video starts showing and
     * when a native ad is clicked.
     */
    public void forbidPhoneMonitor() {
        callGame("window.forbidPhoneMonitor()");
    }

    private void callGame(final String script) {
        Log.e(TAG, "==== 回调游戏 ====" + script);
        // The evaluation is deferred to the engine's GL thread instead of running on the caller's
        // thread, which for ad callbacks is the UI thread. The log line is written at once, so it
        // always precedes the evaluation.
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }
}
