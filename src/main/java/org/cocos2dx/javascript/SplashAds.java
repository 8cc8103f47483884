/*
 * Shows a Huawei splash ad at launch, then hands off to AppActivity at most once. onCreate reads
 * two privacy-consent flags from the user_info preferences. Only when both are positive does
 * loadAd request the ad and arm an 8000 ms timeout message; otherwise it jumps at once. Load
 * failure, ad dismissal, timeout and restart all go through jump, and the shared hasPaused flag
 * lets jump start AppActivity and finish only the first time. onStop sets that flag so nothing
 * jumps while hidden, and onRestart clears it to jump on return.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.splash.SplashAdDisplayListener;
import com.huawei.hms.ads.splash.SplashView;
import com.wl.qmllk.huawei.R;

import java.lang.reflect.Field;

public class SplashAds extends Activity {

    private static final String TAG = "SplashAds";

    // 当前activity是否已经停止或已执行跳转，防止重复跳转
    private boolean hasPaused = false;

    // 开屏广告实例
    private SplashView splashView;

    // 广告加载超时时间，单位毫秒
    private static final int AD_TIMEOUT = 8000;

    // 广告超时消息ID
    private static final int MSG_AD_TIMEOUT = 1001;

    // 广告加载状态监听器
    private SplashView.SplashAdLoadListener splashAdLoadListener = new SplashView.SplashAdLoadListener() {
        @Override
        public void onAdLoaded() {
            Log.e(TAG, "==== 开屏加载 ====");
        }

        @Override
        public void onAdFailedToLoad(int i) {
            // Every failure code takes this same path; i is only logged.
            Log.e(TAG, "==== 广告加载_失败 ===="+i);
            // 广告加载失败，跳转应用首页
            jump();
        }

        @Override
        public void onAdDismissed() {
            Log.e(TAG, "==== 广告_结束 ====");
            // 广告展示结束，跳转应用首页
            jump();
        }
    };

    //监听广告展示和用户手动点击广告的事件
    private SplashAdDisplayListener adDisplayListener = new SplashAdDisplayListener() {
        @Override
        public void onAdShowed() {
            Log.e(TAG, "==== 广告_显示 ====");
        }

        @Override
        public void onAdClick() {
            Log.e(TAG, "==== 广告_点击 ====");
        }
    };

    // 广告超时后，跳转至应用首页，防止用户长时间等待。
    private Handler timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The timeout jumps only while this window has focus. If it lacks focus, the message
            // is consumed and nothing re-posts it, so the splash then waits for an ad callback or
            // onRestart.
            if (hasWindowFocus()) {
                Log.e(TAG, "==== 闪屏超时 ====");
                jump();
            }
            // Returning false lets the Handler fall through to its own handleMessage, which does
            // nothing here because Handler is not subclassed.
            return false;
        }
    });

    // 重写基类方法
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.e(TAG, "====执行 SplashAds ==== ");
        // The layout must contain splash_ad_view and logo_area, which loadAd looks up by id.
        setContentView(R.layout.activity_splash);

        forceFullScreen();
        SharedPreferences sp  = getSharedPreferences("user_info", MODE_PRIVATE);
        // A missing key reads as 0, which counts as not agreed, the same as an explicit 0.
        int showPrivate = sp.getInt("showPrivate", 0);
        int showHwPrivate = sp.getInt("showHwPrivate", 0);
        Log.e(TAG, "==== 是否已经同意隐私协议(0:未同意, 1:已同意) ==== " + showPrivate + " " + showHwPrivate);
        // Both consents must be positive. For example, showPrivate=1 and showHwPrivate=0 skips the
        // ad and goes straight to AppActivity, so no timeout is armed and splashView stays null.
        if(showPrivate <= 0 || showHwPrivate <= 0) {
           jump();
        }else{
            loadAd();
        }
    }

    // 加载开屏广告
    private void loadAd() {
        // 锁定当前屏幕方向
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);

        // определили параметры запроса - в данном примере используем параметр по умолчанию
        AdParam adParam = new AdParam.Builder().build();
        // splashView is assigned only here, which is why the lifecycle methods null-check it.
        splashView = findViewById(R.id.splash_ad_view);
        // Регистрируем слушатель событий показа
        splashView.setAdDisplayListener(adDisplayListener);
        splashView.setSloganResId(R.drawable.default_slogan);
        splashView.setLogo(findViewById(R.id.logo_area));
        splashView.setLogoResId(R.mipmap.ic_launcher);
        splashView.setAudioFocusType(1);
        // Загружаем объявления с параметром рекламы (вертикальная ориентация)
        splashView.load("g0o6fflo28", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, adParam, splashAdLoadListener);
        // Устанавливаем таймаут показа рекламы
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        // Clearing any earlier message first keeps at most one timeout pending. It is counted from
        // the load request and is not cancelled when the ad shows.
        timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT);
    }


    // 跳转至应用首页
    private void jump() {
        Log.e(TAG, "==== 去主页 ===="+hasPaused);
        // hasPaused doubles as a one-shot guard: the first caller sets it, so later calls from
        // other callbacks or the timeout only log.
        if (!hasPaused) {
            hasPaused = true;
            Intent i = new Intent(SplashAds.this, AppActivity.class);
            startActivity(i);
            // finish takes the splash off the back stack, so Back from AppActivity does not return
            // here.
            finish();
        }
    }

    // 应用处于不可见状态，停止超时处理并限制跳转
    @Override
    protected void onStop() {
        Log.e(TAG, "==== 开屏_停止 ====");
        // Removing the pending timeout and setting hasPaused means nothing jumps while the
        // activity is hidden; an ad dismissal arriving then is ignored.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        hasPaused = true;
        super.onStop();
    }

    // 从不可见状态回到此应用，直接跳转首页
    @Override
    protected void onRestart() {
        Log.e(TAG, "==== 开屏_重置 ====");
        super.onRestart();
        // The flag must be cleared before jump, or the guard set in onStop would block it; the ad
        // is not resumed, and the user goes straight to AppActivity.
        hasPaused = false;
        jump();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splashView != null) {
            // Skipped when consent was missing and no ad view was ever set up.
            splashView.destroyView();
        }
    }

    @Override
    protected void onPause() {
        Log.e(TAG, "==== 开屏_暂停 ====");
        super.onPause();
        if (splashView != null) {
            // Keeps the ad view's playback in step with the activity's lifecycle.
            splashView.pauseView();
        }
    }

    @Override
    protected void onResume() {
        Log.e(TAG, "==== 开屏_继续 ====");
        super.onResume();
        if (splashView != null) {
            splashView.resumeView();
        }
    }

    // 通过反射设置刘海屏模式和沉浸式全屏，系统不支持对应字段时忽略
    private void forceFullScreen(){
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        try {
            Class cls = lp.getClass();
            Field layoutInDisplayCutoutModeField = cls.getField("layoutInDisplayCutoutMode");
            // If either cutout field is absent on the running system, NoSuchFieldException jumps
            // to the catch. That also skips the immersive flags set below, so the window keeps its
            // default layout.
            Field layoutInDisplayCutoutModeNeverField = cls.getDeclaredField("LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER");
            // getInt(null) reads a static constant, so no instance is needed.
            int layoutInDisplayCutoutModeNeverValue = layoutInDisplayCutoutModeNeverField.getInt(null);
            layoutInDisplayCutoutModeField.setInt(lp, layoutInDisplayCutoutModeNeverValue);
            int flag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

            Class viewCls = View.class;
            Field systemUiFlagImmersiveStickyField = viewCls.getDeclaredField("SYSTEM_UI_FLAG_IMMERSIVE_STICKY");
            int systemUiFlagImmersiveSticky = systemUiFlagImmersiveStickyField.getInt(null);
            // Immersive sticky keeps the bars hidden and shows them only briefly after an edge
            // swipe.
            flag = flag | systemUiFlagImmersiveSticky;
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(flag);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
