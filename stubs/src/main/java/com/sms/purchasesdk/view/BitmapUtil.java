/*
 * Stand-in for the MM SMS purchase SDK's view helpers (com.sms.purchasesdk.view, published by
 * nobody): images from the app's assets, scaled.
 */
package com.sms.purchasesdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import mm.sms.purchasesdk.dialog.DialogResources;

public class BitmapUtil {

	public static Bitmap createBitmap(float scaleX, float scaleY, Bitmap bitmap) {
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scaleX)),
				Math.max(1, (int) (bitmap.getHeight() * scaleY)), true);
	}

	public static Drawable loadDrawable(Context context, String name) {
		return new BitmapDrawable(context.getResources(), DialogResources.openImage(context, name));
	}
}
