/*
 * Shows native ads from the HMS Ads SDK in a view laid over the activity's content frame, and
 * keeps fetching fresh ads on a timer. init must run before anything else: it inflates and
 * attaches the hidden view, builds the NativeAdLoader once, and requests the first ad. A loaded ad
 * is stored in mTmpAdData by onAdSuccess. showAd records the display options and calls render,
 * which moves that ad into mINativeAdData, binds it to the NativeView and schedules the next load.
 * Clicks arrive through the AdListener callbacks and go to onClickAd, and subclasses change
 * behaviour through the empty hook methods.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.VideoConfiguration;
import com.huawei.hms.ads.nativead.MediaView;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.nativead.NativeView;
import com.wl.qmllk.huawei.R;

public class NativeAdvance extends AdListener {
	
	/**
	 * The ad currently bound to the view. render compares it by reference with mTmpAdData to tell
	 * whether a newer ad has arrived since the last render.
	 */
	protected NativeAd mINativeAdData;
	protected NativeAdLoader mNativeAdvanceAd;
	/**
	 * The newest ad from the loader, which may not have been shown yet; it stays null until the
	 * first successful load.
	 */
	protected NativeAd mTmpAdData;
	protected Context appContext = null;
	
	protected AQuery mAQuery;
	/**
	 * Set by showAd; decides how a click is handled and, for the insert, which view acts as the
	 * call to action.
	 */
	protected boolean isTouch = false;
	protected boolean isShow = false;
	protected int offy;
	protected String statisticsData = "";
	/**
	 * Reset to false for each newly loaded ad. While it is true and the ad has not changed, render
	 * refuses to show the ad again.
	 */
	protected boolean isClick = false;
	protected int styleType = 1;
	/**
	 * While false, ShowAndHideBanner returns without touching the banner.
	 */
	protected boolean failedShowBanner = false;
	protected boolean useBtnAction = false;
	private Animation startAni = null;
	private Animation endAni = null;
    
	/**
	 * True while a delayed reload is pending, so that only one reload is ever queued at a time.
	 */
	protected boolean loading = false;
	
    private long lastLoadAdTime = 0;
	private long intervalTimes = 60;
	/**
	 * Static, so changeNativeID renames the log tag for every instance, not just the one it is
	 * called on.
	 */
	public static String TAG = "YT";
	
	/**
	 * Subclass constructors overwrite this before init runs, because initView reads it.
	 */
	protected int layoutId = R.layout.activity_native_advance;
	
	protected String name = "NativeAdvance";

	protected String nativeId = "a5ahaft916";
	
	View nativeView;
	/**
	 * The order matters: loadAd does nothing until initData has built the loader. appContext must
	 * be an Activity, because initView casts it to reach the content frame.
	 */
	public void init(Context appContext) {
		this.appContext = appContext;
		this.initView();
		this.initData();
		this.loadAd();
	}
	
	/**
	 * initData builds the loader only once, with the id current at that moment, so this only takes
	 * effect when called before init.
	 */
	public void changeNativeID(String nativeId) {
		this.nativeId = nativeId;
		TAG = "otherInsert";
	}
	
	/**
	 * onInit runs while the view is attached but before it is hidden. The close button both hides
	 * the view and fires onClose.
	 */
	protected void initView() {
		nativeView = LayoutInflater.from(appContext).inflate(layoutId,null);
		mAQuery = new AQuery(nativeView);
		FrameLayout windowFrameLayout = ((Activity)appContext).getWindow().getDecorView().findViewById(android.R.id.content);
		windowFrameLayout.addView(nativeView);
		mAQuery.id(R.id.close_iv).clicked(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				nativeView.setVisibility(View.GONE);
				onClose();
			}
		});
		this.onInit();
		nativeView.setVisibility(View.GONE);
	}
	
	protected void onInit() {
		
	}

	private void initData() {
		// Guards against building a second loader if initData is called again.
		if(this.mNativeAdvanceAd != null)
			return;
		NativeAdLoader.Builder build = new NativeAdLoader.Builder(this.appContext, this.nativeId);
		build.setNativeAdLoadedListener(new com.huawei.hms.ads.nativead.NativeAd.NativeAdLoadedListener() {
			@Override
			public void onNativeAdLoaded(com.huawei.hms.ads.nativead.NativeAd nativeAd) {
				onAdSuccess(nativeAd);
			}
		}).setAdListener(this);
		VideoConfiguration videoConfig = new VideoConfiguration.Builder()
				.setStartMuted(true)
				.build();
		// Videos start muted and several images may be requested; the built loader is kept and
		// reused for every later loadAd.
		this.mNativeAdvanceAd = build.setNativeAdOptions(new NativeAdConfiguration.Builder()
				.setChoicesPosition(2)
				.setVideoConfiguration(videoConfig)
				.setRequestMultiImages(true)
				.build())
				.build();
	}
	
	/**
	 * The result comes back asynchronously, through onAdSuccess on success or onAdFailed on
	 * failure.
	 */
	public void loadAd() {
		if(this.mNativeAdvanceAd != null){
			Log.e(TAG, "==== 加载原生广告 ===="+this.name);
			this.mNativeAdvanceAd.loadAd(new AdParam.Builder().build());
		}
	}
	
	public void hideAd() {
		// Clearing isShow before ShowAndHideBanner means the banner is always hidden here whenever
		// failedShowBanner is set.
		nativeView.setVisibility(View.GONE);
		isShow = false;
		ShowAndHideBanner(false);
	}
	
	/**
	 * isShow is set before render so that render makes the view visible. A name of
	 * NativeAdvanceInsert also sets AppActivity.isHaveNativeInsert to 1.
	 */
	public void showAd(boolean istouch,int offy,String statisticsdata,int styleType,boolean useBtnAction) {
		isTouch = istouch;
		this.offy = offy;
		isShow = true;
		statisticsData = statisticsdata;
		this.styleType = styleType;
		this.useBtnAction = useBtnAction;
		if(this.name == "NativeAdvanceInsert"){
			AppActivity.isHaveNativeInsert = 1;
		}
		this.render(true);
	}
	
	/**
	 * The banner is shown only when the argument and isShow are both true; in every other case it
	 * is hidden.
	 */
	protected void ShowAndHideBanner(boolean isShow) {
		if(this.failedShowBanner == false)
			return;
		if(isShow && this.isShow)
			AppActivity.showBannerAd();
		else 
			AppActivity.hideBannerAd();
	}
	
	/**
	 * Builds the animations once: two 800 ms scales about the centre, 0.9 to 1 and back. Each end
	 * listener starts the other, which makes click_bn pulse until useBtnAction turns false and the
	 * current half finishes.
	 */
	protected void initAni() {
		if(this.startAni != null)
			return;
		this.startAni = new ScaleAnimation(0.9f, 1f, 0.9f, 1f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
		this.startAni.setDuration(800);
		this.endAni = new ScaleAnimation(1f, 0.9f, 1f, 0.9f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
		this.endAni.setDuration(800);
		this.startAni.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				View clickButton = nativeView.findViewById(R.id.click_bn);
				clickButton.clearAnimation();
				if(useBtnAction)
					clickButton.startAnimation(endAni);
				Log.e(TAG, "==== 开始动画完成 ====");
			}
		});
		this.endAni.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				View clickButton = nativeView.findViewById(R.id.click_bn);
				clickButton.clearAnimation();
				if(useBtnAction)
					clickButton.startAnimation(startAni);
				Log.e(TAG, "==== 结束动画完成 ====");
			}
		});
	}
	
	/**
	 * Handles three cases: no ad, where the banner is shown as a fallback and onClose fires; the
	 * same ad already clicked, where only onClose fires; and otherwise a full bind. Every case
	 * except the already-clicked one ends by scheduling a reload.
	 */
	protected void render(boolean isRepeat) {
		this.beforeRender();
		if(this.mTmpAdData == null) {
			ShowAndHideBanner(true);
			this.onClose();
			Log.e(NativeAdvance.TAG, "==== 显示原生失败，数据为空 ===="+this.name);
		}else {
			this.initTouch();
			if(this.mINativeAdData == this.mTmpAdData && this.isClick) {
				mAQuery.id(R.id.touch_ad).clickable(false);
				mAQuery.id(R.id.close_iv).clickable(true);
				this.onClose();
				if(nativeView.getVisibility() != View.VISIBLE)
					ShowAndHideBanner(true);
				Log.e(TAG, "==== 显示原生失败，数据已使用过了 ===="+this.name);
				return;
			}
			this.mINativeAdData = this.mTmpAdData;
			// When isShow is false the ad is still bound, but the view stays hidden.
			if(this.isShow) {
				Log.e(TAG, "==== 显示原生 ===="+this.name);
				nativeView.setVisibility(View.VISIBLE);
				ShowAndHideBanner(false);
				if(this.useBtnAction) {
					this.initAni();
					nativeView.findViewById(R.id.click_bn).startAnimation(this.startAni);
				}
			}
			NativeView nlayoutView = nativeView.findViewById(R.id.native_ad_container);
			nlayoutView.setTitleView(nativeView.findViewById(R.id.title_tv));
			((TextView) nlayoutView.getTitleView()).setText(this.mINativeAdData.getTitle());
			MediaView mediaView = nativeView.findViewById(R.id.img_iv);
			nlayoutView.setMediaView(mediaView);
			nlayoutView.getMediaView().setMediaContent(this.mINativeAdData.getMediaContent());
			nlayoutView.setAdSourceView(nativeView.findViewById(R.id.desc_tv));
			((TextView) nlayoutView.getAdSourceView()).setText(this.mINativeAdData.getAdSource());
			
			mAQuery.id(R.id.close_iv).clickable(true);
			// For the insert in touch mode the whole container is clickable and click_bn is the
			// call to action. Otherwise touch_ad is the call to action and the container itself is
			// not clickable.
			if(this.name == "NativeAdvanceInsert") {
				Log.e(TAG, "==== 全屏点击 ===="+isTouch);
				if(isTouch) {
					nlayoutView.setClickable(true);
					nlayoutView.setCallToActionView(nativeView.findViewById(R.id.click_bn));
					nlayoutView.setNativeAd(mINativeAdData);
				}else {
					nlayoutView.setCallToActionView(nativeView.findViewById(R.id.touch_ad));
					nlayoutView.setNativeAd(mINativeAdData);
					nlayoutView.setClickable(false);
					openInsertMask();
				}
			}else {
				nlayoutView.setCallToActionView(nativeView.findViewById(R.id.click_bn));
				nlayoutView.setNativeAd(mINativeAdData);
			}
		}
		this.delayLoadAd();
	}
	
	protected void initTouch() {
		
	}
	
	/**
	 * 渲染前
	 */
	protected void beforeRender() {
		
	}

	private void openInsertMask() {
		mAQuery.id(R.id.native_ad_container).clicked(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
	}

	/**
	 * Waits 5000 ms before loading. Calls made during that wait are dropped, so a render and an
	 * onAdFailed inside the same 5 s cause only one load. new Handler() uses the calling thread's
	 * Looper.
	 */
	protected void delayLoadAd() {
		if(this.loading) {
			Log.e(TAG, "==== 延时刷新原生 ====");
			return;
		}
		this.loading = true;
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				loading = false;
				loadAd();
			}
		},5000);
	}
	
	/**
	 * Re-renders one second later, but only if the ad is still meant to be shown. Nothing stops
	 * several of these from queueing.
	 */
	protected void delayRender() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if(isShow)
					render(false);
			}
		},1000);
	}

	/**
	 * Only stores the ad; it is drawn at the next render. Clearing isClick lets this new ad pass
	 * the already-clicked check.
	 */
	protected void onAdSuccess(NativeAd nativeAd) {
		this.mTmpAdData = nativeAd;
		isClick = false;
		Log.e(TAG, "==== 原生拉取_成功 ===="+this.name);
	}

	@Override
	public void onAdFailed(int errorCode) {
		super.onAdFailed(errorCode);
		Log.e(TAG, "==== 原生拉取_失败 ===="+errorCode+" name ="+this.name);
		// Marks the insert as unavailable, then retries through the delayed reload.
		if(this.name == "NativeAdvanceInsert") {
			AppActivity.isHaveNativeInsert = -1;
		}
		this.delayLoadAd();
	}
	
	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
	}
	
	@Override
	public void onAdClicked() {
		super.onAdClicked();
		Log.e(TAG, "==== 点击广告 ===="+this.name);
		this.onClickAd();
	}
	
	/**
	 * In touch mode the view is hidden straight away; otherwise it is re-rendered after one
	 * second.
	 */
	protected void onClickAd() {
		sendClickMsg();
		onClose();
		if(isTouch) {
			nativeView.setVisibility(View.GONE);
			mAQuery.id(R.id.close_iv).clickable(true);
			Log.e(TAG, "==== 点击广告后恢复正常点击区域 ===="+this.name);
		}else {
			delayRender();
		}
	}

	/**
	 * Requires appContext to be an AppActivity.
	 */
	protected void sendClickMsg() {
		((AppActivity)appContext).forbidPhoneMonitor();
	}
	
	protected void onShowAd() {}


	protected void onClose() {

	}
}
