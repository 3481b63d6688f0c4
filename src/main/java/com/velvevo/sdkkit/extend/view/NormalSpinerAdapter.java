/*
 * A String-typed form of the account list adapter that adds nothing.
 */
package com.velvevo.sdkkit.extend.view;

import android.content.Context;

public class NormalSpinerAdapter extends AbstractSpinerAdapter<String> {
	public NormalSpinerAdapter(Context context) {
		super(context);
	}
}
