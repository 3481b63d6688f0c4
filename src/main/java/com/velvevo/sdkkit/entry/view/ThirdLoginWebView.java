/*
 * A WebView that follows a third-party login and turns each finished page into a result message
 * for the Handler given to setResultHandler. onPageFinished decodes the URL and skips blank pages
 * and repeats. If the URL has all three markers sfrom=, platform= and content=, it parses the
 * query into a ThirdLoginingBean, which getThirdLoginingBean returns, and posts a success message.
 * If it has the qlogin scheme instead, it posts a QQ-weibo cancel message. A Back press posts a
 * failure message, so setResultHandler has to be called before loading starts.
 */
package com.velvevo.sdkkit.entry.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velvevo.sdkkit.application.data.ThirdLoginingBean;
import com.velvevo.sdkkit.bridge.PopupWindowManager;
import com.velvevo.sdkkit.util.StringUtil;
import com.velvevo.sdkkit.util.TLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

public class ThirdLoginWebView extends WebView {

	private static String TAG = "ThirdLoginView";

	private String URL = "";
	private ThirdLoginingBean thirdLoginingBean = null;
	private Handler handler = null;
	/**
	 * Decoded URL of the last page handled, so the same URL finishing twice in a row posts no
	 * second message.
	 */
	private String lastResUrl = "";

	public interface OnRefreshView {
		public void onRefresh();
	}

	/**
	 * Called after every page that passes the blank, repeat and decode checks, whether or not a
	 * result message was sent.
	 */
	OnRefreshView onRefreshView;

	public void setOnRefreshViewListener(OnRefreshView refreshview) {
		this.onRefreshView = refreshview;
	}

	public ThirdLoginWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public ThirdLoginWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ThirdLoginWebView(Context context) {
		super(context);
		init();
	}

	private void init() {

		requestFocus();
		WebSettings webSettings = getSettings();
		webSettings.setJavaScriptEnabled(true);
		setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY); // 滚动条风格，为0就是不给滚动条留空间，滚动条覆盖在网页上
		setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {

				// Blank pages return before decoding, so they never replace lastResUrl.
				if (url.equals("about:blank"))
					return;

				String getUrl = "";
				try {
					// A malformed percent escape throws IllegalArgumentException, caught below;
					// that page is then ignored and lastResUrl is left unchanged.
					getUrl = URLDecoder.decode(url, "UTF-8");

					TLog.d(1, "onPageFinished  ----- " + getUrl);

					if (lastResUrl.equals(getUrl))
						return;

					lastResUrl = getUrl;

					boolean isTestOk = true;

					String testUrls[] = { "sfrom=", "platform=", "content=" };
					String testUrlsQQWeibo[] = { "wtloginmqq://ptlogin/qlogin" };

					int i = 0;

					// Every marker must be present: "?sfrom=a&platform=b" lacks content=, so
					// isTestOk becomes false.
					for (i = 0; i < testUrls.length; i++) {

						if (!getUrl.contains(testUrls[i])) {
							isTestOk = false;
							break;
						}
					}

					boolean isQQTestOK = false;
					// 测试用户是否取消qq微博授权。
					for (i = 0; i < testUrlsQQWeibo.length; i++) {
						if (getUrl.contains(testUrlsQQWeibo[i])) {
							isQQTestOK = true;
							break;
						}
					}

					// Success is tested first, so a URL matching both checks only posts success;
					// the map is parsed from the raw, still-encoded url.
					if (isTestOk) {
						HashMap<String, String> map = StringUtil
								.getURLRequestMap(url);
						thirdLoginingBean = new ThirdLoginingBean(map);
						// 成功验证。
						handler.sendEmptyMessage(PopupWindowManager.SUCCESS_THIRD_RESULT_LOGIN);
					} else if (isQQTestOK) {
						// 用户取消了微博授权。
						handler.sendEmptyMessage(PopupWindowManager.FAILD_THIRD_RESULT_LOGIN_QQWEIBO);
					}

					if (ThirdLoginWebView.this.onRefreshView != null) {
						ThirdLoginWebView.this.onRefreshView.onRefresh();
					}

				} catch (UnsupportedEncodingException | IllegalArgumentException e) {
					e.printStackTrace();
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loads every navigation in this same view and returns true, so links never leave
				// it.
				view.loadUrl(url);
				return true;
			}

		});

		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
			}
		});

	}

	public Handler getResultHandler() {
		return handler;
	}

	public ThirdLoginingBean getThirdLoginingBean() {
		return thirdLoginingBean;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The repeat count of 0 means holding Back posts one failure only; returning false marks
		// the key as not consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

			handler.sendEmptyMessage(PopupWindowManager.FAILD_THIRD_RESULT_LOGIN);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void setResultHandler(Handler handler) {
		this.handler = handler;
	}

}
