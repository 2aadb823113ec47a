/*
 * Stand-in for the MM SMS purchase SDK's LinearLayoutView (com.sms.purchasesdk.view, published by nobody):
 * a LinearLayout with the element's orientation and gravity.
 */
package com.sms.purchasesdk.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import mm.sms.purchasesdk.dialog.ElementStyle;

public class LinearLayoutView extends ItemView {

	public LinearLayoutView(ElementStyle style, Context context) {
		super(style, context);
	}

	@Override
	public View createView() {
		LinearLayout view = layout(new LinearLayout(context));
		view.setOrientation(style.getOrientation());
		view.setGravity(gravity());
		return view;
	}
}
