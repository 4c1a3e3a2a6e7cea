/*
 * Shows an about page in a WebView. initPageView finds the views and configures the WebView, and
 * it must run before process, which uses webview to load a URL built from the app version. Links
 * open inside the same WebView. Load progress drives a progress bar that hides at 100, and any
 * download is handed to another app through an ACTION_VIEW intent.
 */
package com.ralrino.android;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrino.android.util.Apputils;

/**
 * 关于页面
 * */
public class AboutActivity extends LoveBaseActivity {

	private TextView title;
	private WebView webview;
	private ProgressBar progressbar;

	private void initTitle() {
		title = findByIdParentView(R.id.txt);
		title.setText("关于爱数据");
	}

	@Override
	protected int initContentLayoutID() {
		return R.layout.activity_web;
	}

	@Override
	protected void initPageView() {
		super.initPageView();
		setCoverViewParent(R.id.cover_parent);
		setCovebgResouce(R.color.transparent);
		initTitle();

		progressbar = findByIdParentView(R.id.web_progressbar);
		webview = findByIdParentView(R.id.web_content);

		webview.requestFocus();
		// JavaScript is on and the cache is bypassed, so each visit fetches the page from the
		// network again.
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webview.setWebViewClient(new WebViewClient() {
			// Loading the url here and returning true keeps navigation inside this WebView rather
			// than in an outside browser.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				webview.loadUrl(url);
				return true;
			}
		});

		// This anonymous subclass overrides onProgressChanged again, so its body is the one that
		// runs; onJsAlert only defers to the default.
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the bar hides. Any lower value shows it again if hidden: following a link
				// after a finished load makes it reappear with that page's first progress value.
				if (newProgress == 100) {
					progressbar.setVisibility(View.GONE);
				} else {
					if (progressbar.getVisibility() == View.GONE)
						progressbar.setVisibility(View.VISIBLE);
					progressbar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		});

		webview.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				// The download url goes to whatever app handles ACTION_VIEW. If none does,
				// startActivity throws ActivityNotFoundException.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void initPageViewListener() {

	}

	@Override
	protected void process(Bundle savedInstanceState) {
		String versionStr = Apputils.getVersion(this);
		// The ".0" is appended after whatever getVersion returns; a version string of 3, for
		// example, gives a path ending in 3.0.
		String urlStr = "https://phone.stats-host.example/ralrino/app/about/" + versionStr + ".0";
		webview.loadUrl(urlStr);
	}

	/**
	 * Inner client with the same progress handling as the anonymous one in initPageView.
	 */
	public class WebChromeClient extends android.webkit.WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			if (newProgress == 100) {
				progressbar.setVisibility(View.GONE);
			} else {
				if (progressbar.getVisibility() == View.GONE)
					progressbar.setVisibility(View.VISIBLE);
				progressbar.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}

	}
}
