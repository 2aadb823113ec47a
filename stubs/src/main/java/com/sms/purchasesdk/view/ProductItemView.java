/*
 * Stand-in for the MM SMS purchase SDK's ProductItemView (com.sms.purchasesdk.view, published by nobody):
 * one line of the order: the value's label and the value (TextStyle), or the element's
 * text when the order has no such value.
 */
package com.sms.purchasesdk.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import mm.sms.purchasesdk.dialog.ElementStyle;
import mm.sms.purchasesdk.dialog.TextStyle;

public class ProductItemView extends ItemView {
	private TextStyle content;

	public void setContent(TextStyle content) {
		this.content = content;
	}

	public ProductItemView(ElementStyle style, Context context) {
		super(style, context);
	}

	@Override
	public View createView() {
		if (content == null) return text(new TextView(context), style.getText(), style.getTextColor());
		String label = content.label == null ? "" : content.label;
		return text(new TextView(context), label + content.mValue, content.textColor);
	}
}
