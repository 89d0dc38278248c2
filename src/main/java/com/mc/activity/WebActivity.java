/*
 * Opens the URL from the intent extra "url" in a WebView with JavaScript and zoom enabled, under a
 * custom top bar with a back button. A chrome client drives the progress bar. The back key steps
 * through the WebView's history before it falls back to normal activity handling.
 */
package com.mc.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import chongle.mc.piclovethis.R;

import com.mc.util.LogTools;

public class WebActivity extends Activity {

	WebView webView;

	ProgressBar progressBar;

	/**
	 * 本Activity的自引用
	 */
	final Activity activity = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.m_web_view);
		findViewById(R.id.iv_back).setOnClickListener(
				new WebFinishListener(this));
		((TextView) findViewById(R.id.top)).setText("直达链接");
		webView = (WebView) findViewById(R.id.wv);
		progressBar = (ProgressBar) findViewById(R.id.myProgressBar);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.requestFocus();
		webView.setWebViewClient(new WebUrlOverrideClient(this));
		webView.setWebChromeClient(new ProgressChromeClient());
		LogTools.logMc("链接的地址是"+getIntent().getExtras().getString("url"));
		// Requires intent extras; the same "url" value is logged and then loaded.
		webView.loadUrl(getIntent().getExtras().getString("url"));
		webView.setWebViewClient(new WebUrlOverrideClient(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with WebView history only navigates the page; otherwise the default handling runs,
		// which for Back closes the activity.
		boolean handled = (keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack();
		if (handled) {
			webView.goBack();
		}else{
			handled = super.onKeyDown(keyCode, event);
		}
		 
		return handled;
	}

	private class ProgressChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			progressBar.setMax(100);
			// Below 100 the bar is shown and updated; at 100 it is filled and hidden, so each new
			// load shows it again.
			if (newProgress < 100) {
				if (progressBar.getVisibility() == View.INVISIBLE) {
					progressBar.setVisibility(View.VISIBLE);
				}
				progressBar.setProgress(newProgress);
			} else {
				progressBar.setProgress(100);
				progressBar.setVisibility(View.INVISIBLE);
			}
			super.onProgressChanged(view, newProgress);
		}

	}
}
