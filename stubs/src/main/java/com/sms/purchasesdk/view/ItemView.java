/*
 * Stand-in for the MM SMS purchase SDK's ItemView (com.sms.purchasesdk.view, published by nobody):
 * the base of the views that the dialogs build from an ElementStyle: size, weight,
 * margins, padding, visibility and background (an asset image, or a colour "#aarrggbb").
 */
package com.sms.purchasesdk.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import mm.sms.purchasesdk.dialog.ElementStyle;

public abstract class ItemView {
	protected final ElementStyle style;
	protected final Context context;

	public ItemView(ElementStyle style, Context context) {
		this.style = style;
		this.context = context;
	}

	public abstract View createView();

	protected <V extends View> V layout(V view) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(style.getWidth(), style.getHeight(), style.getWeight());
		params.setMargins(style.getMarginLeft(), style.getMarginTop(), style.getMarginRight(), style.getMarginBottom());
		view.setLayoutParams(params);
		view.setPadding(style.getPaddingLeft(), style.getTopPadding(), style.getPaddingRight(), style.getBottomPadding());
		view.setVisibility(style.getVisibility());
		String background = style.getBackground();
		if (background != null && background.startsWith("#")) {
			view.setBackgroundColor(style.parseTextColor(background));
		} else if (background != null) {
			view.setBackground(BitmapUtil.loadDrawable(context, background));
		}
		return view;
	}

	/** The Gravity flags of the element, or'ed together. */
	protected int gravity() {
		int value = 0;
		for (int g : style.getGravity()) {
			if (g > 0) value |= g;
		}
		return value;
	}

	protected <V extends TextView> V text(V view, CharSequence text, int color) {
		view.setText(text);
		view.setTextColor(color);
		if (style.getTextSize() > 0) view.setTextSize(style.getTextSize());
		view.setSingleLine(style.getSingleLine());
		view.setGravity(gravity());
		return layout(view);
	}
}
