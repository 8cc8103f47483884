/*
 * Stand-in for Huawei's ads SDK (not the real SDK): a splash ad, drawn as a plain coloured panel
 * naming its slot, with the app's logo in the logo view. load reports onAdLoaded and onAdShowed,
 * then onAdDismissed 3 s later, or onAdFailedToLoad(2) while offline. A click while it is shown
 * reports onAdClick; destroyView cancels what is pending.
 */
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.AdStandIn;

public class SplashView extends TextView {
    public interface SplashAdLoadListener {
        void onAdLoaded();

        void onAdFailedToLoad(int errorCode);

        void onAdDismissed();
    }

    private static final long SHOW_MILLIS = 3000;

    private SplashAdDisplayListener displayListener;
    private View logo;
    private int logoResId;
    private boolean shown = false;
    private AdStandIn.Request request;
    private Runnable dismiss;

    public SplashView(Context context) {
        this(context, null);
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shown && displayListener != null) {
                    displayListener.onAdClick();
                }
            }
        });
    }

    public void setAdDisplayListener(SplashAdDisplayListener displayListener) {
        this.displayListener = displayListener;
    }

    /** The slogan shows while the ad loads. */
    public void setSloganResId(int resId) {
        setBackgroundResource(resId);
    }

    public void setLogo(View logo) {
        this.logo = logo;
    }

    public void setLogoResId(int resId) {
        this.logoResId = resId;
    }

    /** The stand-in plays no sound. */
    public void setAudioFocusType(int audioFocusType) {
    }

    /**
     * orientation and adParam are ignored here; Huawei's SplashView requests an ad for that
     * orientation with those parameters.
     */
    public void load(final String adId, int orientation, AdParam adParam, final SplashAdLoadListener listener) {
        dismiss = new Runnable() {
            @Override
            public void run() {
                shown = false;
                listener.onAdDismissed();
            }
        };
        request = new AdStandIn.Request() {
            @Override
            protected void loaded() {
                listener.onAdLoaded();
                shown = true;
                setBackgroundColor(Color.rgb(211, 47, 47));
                setText("Splash ad " + adId);
                if (logo instanceof ImageView && logoResId != 0) {
                    ((ImageView) logo).setImageResource(logoResId);
                    logo.setVisibility(VISIBLE);
                }
                if (displayListener != null) {
                    displayListener.onAdShowed();
                }
                AdStandIn.MAIN.postDelayed(dismiss, SHOW_MILLIS);
            }

            @Override
            protected void failed(int errorCode) {
                listener.onAdFailedToLoad(errorCode);
            }
        };
        request.start(getContext());
    }

    /** The stand-in's ad has nothing to pause: its time runs on. */
    public void pauseView() {
    }

    public void resumeView() {
    }

    public void destroyView() {
        AdStandIn.MAIN.removeCallbacks(request);
        AdStandIn.MAIN.removeCallbacks(dismiss);
        shown = false;
    }
}
