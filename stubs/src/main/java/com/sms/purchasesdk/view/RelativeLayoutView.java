/*
 * Stand-in for the MM SMS purchase SDK's RelativeLayoutView (com.sms.purchasesdk.view, published by nobody):
 * a RelativeLayout.
 */
package com.sms.purchasesdk.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import mm.sms.purchasesdk.dialog.ElementStyle;

public class RelativeLayoutView extends ItemView {

	public RelativeLayoutView(ElementStyle style, Context context) {
		super(style, context);
	}

	@Override
	public View createView() {
		return layout(new RelativeLayout(context));
	}
}
