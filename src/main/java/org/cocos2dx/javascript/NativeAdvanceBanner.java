/*
 * A bottom-banner variant of NativeAdvance. It renders as soon as each ad loads and reloads every
 * AppActivity.bottomNativeRefreshDur seconds. In touch mode a touch_bn overlay is shown. A click
 * hides the overlay and starts a timer of AppActivity.gameBottomNativeOffDur seconds; when the
 * timer fires, the overlay comes back and the ad is either reloaded or re-rendered.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.androidquery.AQuery;
import com.huawei.hms.ads.nativead.NativeAd;
import com.wl.qmllk.huawei.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class NativeAdvanceBanner extends NativeAdvance{
    
	/**
	 * views and quers are index-aligned, and beforeRender picks a pair by styleType. The
	 * constructor sets styleType to 0 to match the single entry that initView adds.
	 */
	List<View> views = new ArrayList<View>();
	List<AQuery> quers = new ArrayList<AQuery>();
	public NativeAdvanceBanner() {
		this.styleType = 0;
		this.layoutId = R.layout.activity_native_advance_banner1;
		this.name = "NativeAdvanceBanner";

		this.nativeId = "s4wa4raem9";
	}

	@Override
	protected void initView() {
	    View view = LayoutInflater.from(appContext).inflate(R.layout.activity_native_advance_banner1, null);
	    views.add(view);
	    AQuery quer = new AQuery(view);
	    quers.add(quer);
		FrameLayout windowFrameLayout = ((Activity)appContext).getWindow().getDecorView().findViewById(android.R.id.content);
		windowFrameLayout.addView(view);
		quer.id(R.id.close_iv).clicked(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				view.setVisibility(View.GONE);
				onClose();
			}
		});
		view.setVisibility(View.GONE);
		// Setting these fields lets the base-class methods work before the first render.
		super.nativeView = view;
		super.mAQuery = quer;
	}

	@Override
	protected void beforeRender() {
		if(nativeView != null)
			nativeView.setVisibility(View.GONE);
		nativeView = views.get(styleType);
		mAQuery = quers.get(styleType);
	}

	@Override
	protected void delayLoadAd() {
		if(this.loading) {
			Log.e(NativeAdvance.TAG, "delayLoadAd: have loading!");
			return;
		}
		this.loading = true;
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				loading = false;
				loadAd();
			}
		}, 1000 * AppActivity.bottomNativeRefreshDur);
	}

	/**
	 * checking suppresses the overlay while the timer runs. checkTime stamps each timer so that a
	 * timer replaced by resetCheckTime finds a different stamp and returns.
	 */
	private boolean checking = false;
	private long checkTime = 0;
	private void checkTime() {
		if(checking) return;
		checking = true;
		long curtime = new Date().getTime();
		checkTime = curtime;
		Log.e(NativeAdvance.TAG, "==== 原生Banner检查时间 ===="+curtime);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if(curtime != checkTime) {
					Log.e(NativeAdvance.TAG, "==== 原生Banner检查时间不一致curtime!= checktime ====");
					return;
				}
				checking = false;
				showTop();
				// If no newer ad is waiting, a new one is loaded. If one is waiting, it is
				// rendered after one second.
				if(mINativeAdData == mTmpAdData) {
					loadAd();
				}else {
					delayRender();
				}
				Log.e(NativeAdvance.TAG, "==== 原生Banner检查时间 ===="+AppActivity.gameBottomNativeOffDur);
			}
		}, 1000 * AppActivity.gameBottomNativeOffDur);
	}
	
	/**
	 * Clearing checking first lets checkTime start a new timer even while an old one is still
	 * pending.
	 */
	private void resetCheckTime() {
		checking = false;
		checkTime();
	}
	
	/**
	 * render calls this before binding the ad.
	 */
	protected void initTouch() {
		if(isTouch)
			showTop();
		else
			mAQuery.id(R.id.touch_bn).visibility(View.GONE);
	}
	
	private void showTop() {
		if(!checking)
			mAQuery.id(R.id.touch_bn).visibility(View.VISIBLE);
	}
	
	/**
	 * Unlike the base class, this does not call onClose, and it defers the banner fallback until
	 * it knows whether a newer ad is ready.
	 */
	@Override
	protected void onClickAd() {
		sendClickMsg();
		if(isTouch) {
			Log.e(NativeAdvance.TAG, "==== 点击广告后恢复正常点击区域,开始30秒有效计时 ===="+this.name);
			mAQuery.id(R.id.touch_bn).visibility(View.GONE);
			mAQuery.id(R.id.close_iv).clickable(true);
			resetCheckTime();
			if(mINativeAdData == mTmpAdData) {
				ShowAndHideBanner(true);
				nativeView.setVisibility(View.GONE);
				loadAd();
			}else {
				delayRender();
			}
		}else {
			delayRender();
		}
	}

	/**
	 * Renders at once, so each loaded ad replaces the one on screen while isShow is true.
	 */
	@Override
	public void onAdSuccess(NativeAd nativeAd) {
		super.onAdSuccess(nativeAd);
		render(true);
	}

}
