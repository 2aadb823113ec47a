/*
 * Stand-in for the MM SMS purchase SDK's ProgressBarView (com.sms.purchasesdk.view, published by nobody):
 * a spinning ProgressBar.
 */
package com.sms.purchasesdk.view;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import mm.sms.purchasesdk.dialog.ElementStyle;

public class ProgressBarView extends ItemView {

	public ProgressBarView(ElementStyle style, Context context) {
		super(style, context);
	}

	@Override
	public View createView() {
		return layout(new ProgressBar(context));
	}
}
