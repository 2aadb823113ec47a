/*
 * Stand-in for the MM SMS purchase SDK's TextItemView (com.sms.purchasesdk.view, published by nobody):
 * a TextView; the dialog may replace the element's text before createView.
 */
package com.sms.purchasesdk.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import mm.sms.purchasesdk.dialog.ElementStyle;

public class TextItemView extends ItemView {
	public String text;

	public TextItemView(ElementStyle style, Context context) {
		super(style, context);
		text = style.getText();
	}

	@Override
	public View createView() {
		return text(new TextView(context), text, style.getTextColor());
	}
}
