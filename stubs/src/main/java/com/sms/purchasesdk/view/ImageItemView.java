/*
 * Stand-in for the MM SMS purchase SDK's ImageItemView (com.sms.purchasesdk.view, published by nobody):
 * an ImageView showing the element's bitmap asset.
 */
package com.sms.purchasesdk.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import mm.sms.purchasesdk.dialog.ElementStyle;

public class ImageItemView extends ItemView {

	public ImageItemView(ElementStyle style, Context context) {
		super(style, context);
	}

	@Override
	public View createView() {
		ImageView view = layout(new ImageView(context));
		if (style.getBitmap() != null) view.setImageDrawable(BitmapUtil.loadDrawable(context, style.getBitmap()));
		return view;
	}
}
