/*
 * Groups the channels of one payment mode; the list is created with the bean, and getChannels
 * returns that live list, which parsePayment fills by adding to it.
 */
package com.velvevo.sdkkit.application.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A way to pay (its id is the order's payid) with the channels it offers.
 */
public class PaymentModeBean {
	private String id;
	private List<PayChannelBean> channels = new ArrayList<PayChannelBean>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<PayChannelBean> getChannels() {
		return channels;
	}
}
