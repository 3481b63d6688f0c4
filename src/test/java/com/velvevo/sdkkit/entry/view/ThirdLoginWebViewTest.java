/*
 * Passes addresses straight to ThirdLoginWebView's client and records the what of every message
 * that its result handler receives. The handler runs on the main looper, so the looper is idled
 * before reported is read. The fields parsed from the reported return are read from the view's
 * bean.
 */
package com.velvevo.sdkkit.entry.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.WebViewClient;

import com.velvevo.sdkkit.bridge.PopupWindowManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the third-party login page reports of the addresses it loads. */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginWebViewTest {

	/**
	 * JUnit makes a new instance for each test, so each test starts with an empty list.
	 */
	private final List<Integer> reported = new ArrayList<Integer>();

	/** A view whose reports are kept in reported. */
	private ThirdLoginWebView view() {
		ThirdLoginWebView view = new ThirdLoginWebView(RuntimeEnvironment.getApplication());
		view.setResultHandler(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				reported.add(msg.what);
			}
		});
		return view;
	}

	@Test
	public void onlyAReturnWithAllThreeFieldsOrQQsCancelIsReportedAndEachAddressOnce() {
		ThirdLoginWebView view = view();
		WebViewClient client = shadowOf(view).getWebViewClient();
		// Tracing the calls: about:blank and the return without content report nothing. The full
		// return reports success, and repeating the same address reports nothing more. The
		// wtloginmqq address reports the QQ/weibo failure, and the back key reports the plain
		// failure.
		client.onPageFinished(view, "about:blank");
		client.onPageFinished(view, "http://sns.example/back?sfrom=mobile&platform=tencent");
		client.onPageFinished(view, "http://sns.example/back?sfrom=mobile&platform=tencent&content=a%2Bb%3D");
		client.onPageFinished(view, "http://sns.example/back?sfrom=mobile&platform=tencent&content=a%2Bb%3D");
		client.onPageFinished(view, "wtloginmqq://ptlogin/qlogin");
		view.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(PopupWindowManager.SUCCESS_THIRD_RESULT_LOGIN,
				PopupWindowManager.FAILD_THIRD_RESULT_LOGIN_QQWEIBO, PopupWindowManager.FAILD_THIRD_RESULT_LOGIN), reported);
		assertEquals("mobile", view.getThirdLoginingBean().getSfrom());
		assertEquals("tencent", view.getThirdLoginingBean().getPlatform());
		// The content is URL-decoded, so %2B becomes + and %3D becomes =.
		assertEquals("a+b=", view.getThirdLoginingBean().getContent());
	}

	@Test
	public void anEncodedSeparatorStaysInItsValueAndABadEscapeIsPassedOver() {
		ThirdLoginWebView view = view();
		WebViewClient client = shadowOf(view).getWebViewClient();
		// The stray % in 100% is passed over without a report. %26 and %3D are decoded after the
		// query is split, so platform stays tencent.
		client.onPageFinished(view, "http://sns.example/help?q=100%");
		client.onPageFinished(view, "http://sns.example/back?sfrom=mobile&platform=tencent&content=a%26platform%3Dweibo");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(PopupWindowManager.SUCCESS_THIRD_RESULT_LOGIN), reported);
		assertEquals("tencent", view.getThirdLoginingBean().getPlatform());
		assertEquals("a&platform=weibo", view.getThirdLoginingBean().getContent());
	}
}
