/*
 * A full-screen variant of NativeAdvance. It reloads after AppActivity.bigNativeRefreshDur seconds
 * and sets AppActivity.isHaveNativeInsert to -1 whenever it is closed, clicked or dismissed by the
 * player. Because failedShowBanner is false, it never shows or hides the banner.
 */
package org.cocos2dx.javascript;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.wl.qmllk.huawei.R;

public class NativeAdvanceInsert extends NativeAdvance {
	public NativeAdvanceInsert() {
		this.layoutId = R.layout.activity_native_advance_insert;
		this.failedShowBanner = false;
		this.name = "NativeAdvanceInsert";
	}
	
	@Override
	protected void delayLoadAd() {
		if(this.loading) {
			Log.e(TAG, "==== 插屏_原生广告延时加载中 ====");
			return;
		}
		this.loading = true;
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				loading = false;
				loadAd();
			}
		},1000 * AppActivity.bigNativeRefreshDur);
	}
	
	@Override
	protected void onClose() {
		super.onClose();
		mAQuery.id(R.id.close_iv).clickable(true);
		AppActivity.isHaveNativeInsert = -1;
		((AppActivity)appContext).showNativeFinish();
	}
	
	@Override
	protected void onClickAd() {
		// super runs first, and it may queue a delayRender. Clearing isShow afterwards makes that
		// render skip, and isClick blocks this ad from being shown again until a new one loads.
		super.onClickAd();
		isClick = true;
		isShow = false;
		nativeView.setVisibility(View.GONE);
	}
	
	@Override
	protected void onShowAd() {
		super.onShowAd();
	}
	
	/**
	 * Hides the insert without firing onClose, so showNativeFinish is not called on this path.
	 */
	protected void playerCloseInsert() {
		isShow = false;
		nativeView.setVisibility(View.GONE);
		mAQuery.id(R.id.close_iv).clickable(true);
		AppActivity.isHaveNativeInsert = -1;
	}
}
