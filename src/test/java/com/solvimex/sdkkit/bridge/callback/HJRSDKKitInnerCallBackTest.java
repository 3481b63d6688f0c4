/*
 * Feeds HJRSDKKitInnerCallBack responses with chosen request codes and head statuses, and records
 * which method of the wrapped HJRSDKKitPlateformCallBack each one reaches. The anonymous callback
 * appends one line per call to calls, holding the method, the status and the message it was given,
 * so the list shows order as well as routing. response builds an SDKKitResponse whose head carries
 * the given status and error message.
 */
package com.solvimex.sdkkit.bridge.callback;

import static org.junit.Assert.assertEquals;

import com.velvevo.sdk.standard.beans.ResponseHead;
import com.velvevo.sdk.standard.beans.SDKKitResponse;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class HJRSDKKitInnerCallBackTest {
	private final List<String> calls = new ArrayList<String>();
	private final HJRSDKKitInnerCallBack inner = new HJRSDKKitInnerCallBack(new HJRSDKKitPlateformCallBack() {
		public void initCallBack(int status, String message) {
			calls.add("init " + status + " " + message);
		}

		public void loginCallBack(SDKKitResponse response, int status, String message) {
			calls.add("login " + status + " " + message);
		}

		public void logoutCallBack(SDKKitResponse response, int status, String message) {
			calls.add("logout " + status + " " + message);
		}

		public void payCallBack(SDKKitResponse response, int status, String message) {
			calls.add("pay " + status + " " + message);
		}

		public void getOrderResultCallBack(SDKKitResponse response, int status, String message) {
			calls.add("order " + status + " " + message);
		}

		public void exitGameCallBack(int status, String message) {
			calls.add("exit " + status + " " + message);
		}
	});

	private static SDKKitResponse response(int status, String message) {
		SDKKitResponse response = new SDKKitResponse();
		ResponseHead head = new ResponseHead();
		head.setStatus(status);
		head.setErrorMsg(message);
		response.setHead(head);
		return response;
	}

	@Test
	public void eachRequestCodeReachesItsCallbackAndOnlyStatusOneIsSuccess() {
		// Codes 0, 1, 3, 6, 16 and 8 reach init, login, logout, pay, order result and exit. Code
		// 39 reaches nothing, so its line is absent below. Status 1 passes through as 1, while 0
		// and 2 both become -1.
		inner.onResponse(response(1, "a"), 0);
		inner.onResponse(response(1, "b"), 1);
		inner.onResponse(response(0, "c"), 3);
		inner.onResponse(response(2, "d"), 6);
		inner.onResponse(response(1, "e"), 16);
		inner.onResponse(response(1, "f"), 8);
		inner.onResponse(response(1, "dropped"), 39);
		assertEquals(List.of("init 1 a", "login 1 b", "logout -1 c", "pay -1 d", "order 1 e", "exit 1 f"), calls);
	}

	@Test
	public void anErrorIsAFailureWhateverItsHeadAndAMissingHeadGivesAnEmptyMessage() {
		// onError turns even status 1 into -1 but keeps the head's message.
		inner.onError(response(1, "refused"), 1);
		// With no head the message is empty, which shows as the trailing space after -1.
		inner.onError(new SDKKitResponse(), 8);
		// onResponse with no head is also a failure, -1 with an empty message.
		inner.onResponse(new SDKKitResponse(), 6);
		assertEquals(List.of("login -1 refused", "exit -1 ", "pay -1 "), calls);
	}
}
