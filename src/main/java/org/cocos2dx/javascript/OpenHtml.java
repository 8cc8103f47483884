/*
 * A web overlay: init inflates a layout with a WebView and a close button and attaches it, hidden,
 * to the given activity's content frame. openUrl shows the overlay and loads the address. The
 * close button hides it again and loads about:blank. init must run before openUrl, because it sets
 * openView and webView.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.wl.qmllk.huawei.R;

public class OpenHtml extends Activity {
	private static final String TAG = "OpenHtml";
	protected Context appContext = null;

	
	private View openView = null;
	private WebView webView = null;
	public void init(Context appContext) {
		this.appContext = appContext;
		this.initView();
	}
	
	private void initView() {
		this.openView = LayoutInflater.from(appContext).inflate(R.layout.open_html,null);
		// Being clickable, the overlay consumes taps so they do not reach the views beneath it.
		this.openView.setClickable(true);
		FrameLayout windowFrameLayout = ((Activity)appContext).getWindow().getDecorView().findViewById(android.R.id.content);
		windowFrameLayout.addView(this.openView);
		this.openView.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openView.setVisibility(View.GONE);
				// Replacing the page stops it from running on while the overlay is hidden.
				webView.loadUrl("about:blank");
			}
		});
		webView = this.openView.findViewById(R.id.webView);
		this.openView.setVisibility(View.GONE);
	}

	public void openUrl(String url) {
		this.openView.setVisibility(View.VISIBLE);
		webView.loadUrl(url);
		Log.e(TAG, "==== 打开浏览器地址 ===="+url);
	}


}
