/*
 * Stand-in for the MM SMS purchase SDK's ButtonView (com.sms.purchasesdk.view, published by nobody):
 * a Button with the element's text.
 */
package com.sms.purchasesdk.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import mm.sms.purchasesdk.dialog.ElementStyle;

public class ButtonView extends ItemView {

	public ButtonView(ElementStyle style, Context context) {
		super(style, context);
	}

	@Override
	public View createView() {
		return text(new Button(context), style.getText(), style.getTextColor());
	}
}
