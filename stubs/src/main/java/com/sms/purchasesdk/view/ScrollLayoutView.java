/*
 * Stand-in for the MM SMS purchase SDK's ScrollLayoutView (com.sms.purchasesdk.view, published by nobody):
 * a ScrollView.
 */
package com.sms.purchasesdk.view;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

import mm.sms.purchasesdk.dialog.ElementStyle;

public class ScrollLayoutView extends ItemView {

	public ScrollLayoutView(ElementStyle style, Context context) {
		super(style, context);
	}

	@Override
	public View createView() {
		return layout(new ScrollView(context));
	}
}
