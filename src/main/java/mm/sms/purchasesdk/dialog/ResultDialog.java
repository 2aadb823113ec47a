/*
 * Dialog that shows a purchase result, either as its configured layout or as a toast, and reports
 * the result back through the callback handler. setResult stores the info and description strings
 * that onViewBound writes into the views with ids RstInfo and RstInfoDes, so it has to be called
 * before those views are bound. Every exit path, whether the back key, the back button or
 * showResultToast, goes through back(), which posts message 5 with the callback and dismisses all
 * dialogs.
 */
package mm.sms.purchasesdk.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sms.purchasesdk.view.BitmapUtil;

public class ResultDialog extends IapDialog {

	private int resultCode;
	private String resultInfo = "";
	private String resultDes = "";
	private TextView resultInfoView;
	private TextView resultDesView;

	/**
	 * Builds a 46 by 46 icon with a right margin of 23, all scaled: at scale 2 that is 92 pixels
	 * square with a 46 pixel gap before the text.
	 */
	private ImageView createIcon(Drawable resImage) {
		ImageView icon = new ImageView(mContext);
		icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ElementStyle.parseDimension("46"), ElementStyle
				.parseDimension("46")
		);
		layoutParams.setMargins(0, 0, ElementStyle.parseDimension("23"), 0);
		icon.setLayoutParams(layoutParams);

		icon.setBackgroundDrawable(resImage);
		return icon;
	}

	/**
	 * Makes a wrap-content label at text size 16 sp in the given color.
	 */
	private TextView createTextView(String label, int color) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, 0, 0, 0);
		TextView content = new TextView(mContext);
		content.setLayoutParams(layoutParams);
		content.setTextSize(16);
		content.setTextColor(color);
		content.setText(label);
		return content;
	}

	/**
	 * Posts message 5 to callbackHandler carrying payCallback with its current result code, then
	 * asks the manager to dismiss all dialogs.
	 */
	final void back() {
		resultCode = payCallback.getResultCode();
		payCallback.setResultCode(resultCode);
		Message msg = callbackHandler.obtainMessage();
		msg.what = 5;
		msg.obj = payCallback;
		msg.sendToTarget();
		dialogManager.dismissAll();
	}

	private void initListeners() {
		confirmListener = new ResultConfirmListener(this);
		backListener = new ResultBackListener(this);
	}

	public ResultDialog(Context context, ElementStyle config, DialogManager manager) {
		super(context, config, manager);
		initListeners();
	}

	public ResultDialog(Context context, ElementStyle config, int bgResId, DialogManager manager) {
		super(context, config, bgResId, manager);
		initListeners();
	}

	@Override
	protected View createContentView() {
		ElementStyle child = (ElementStyle) viewConfig.getChildren().get(viewConfig.getChildIds().get(0));
		this.dialogWidth = viewConfig.getWidth();
		this.dialogHeight = viewConfig.getHeight();
		return createView(child);
	}

	/**
	 * Builds the toast body. A vertical container with the top image as its background holds a
	 * centred, scaled 480 by 155 row with the success icon, a fixed success label, and the given
	 * description in a second color. The parameter shadows the resultDes field, so the field is
	 * not used here.
	 */
	public View getContentValue(String resultDes) {

		String lable = "";
		Drawable drawable = null;
		LinearLayout content = new LinearLayout(mContext);
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		content.setOrientation(LinearLayout.VERTICAL);
		content.setLayoutParams(contentParams);
		content.setBackgroundDrawable(BitmapUtil.loadDrawable(
				mContext,
				DialogResources.topImage
		));

		LinearLayout nextLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams nextLayoutParams = new LinearLayout.LayoutParams(ElementStyle.parseDimension("480"), ElementStyle
				.parseDimension("155")
		);

		nextLayout.setOrientation(LinearLayout.HORIZONTAL);
		nextLayout.setGravity(Gravity.CENTER);
		nextLayout.setLayoutParams(nextLayoutParams);

		drawable = getDrawable(DialogResources.successIcon);

		content.addView(nextLayout);
		nextLayout.addView(createIcon(drawable));
		lable = "成功支付";
		nextLayout.addView(createTextView(lable, 0xff333333));
		nextLayout.addView(createTextView(resultDes, 0xfffb6a00));

		return content;
	}

	@Override
	public void onViewBound(View target, String id) {
		if(id != null)
		{
			if (id.compareTo("RstInfo") == 0) {
				resultInfoView = (TextView) target;
				resultInfoView.setText(resultInfo);
			}else if(id.compareTo("RstInfoDes") == 0) {
				resultDesView = (TextView) target;
				resultDesView.setText(resultDes);
			}
		}
	}

	public void setResult(String info, String des) {
		resultInfo = info;
		resultDes = des;
	}

	/**
	 * The toast is shown first and back() runs right after. The result is delivered and the
	 * dialogs close while the toast stays up on its own for the long duration.
	 */
	public void showResultToast(String resultDes) {

		Toast toast = new Toast(mContext);

		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(getContentValue(resultDes));
		toast.show();
		back();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}
}
