/*
 * Purchase confirmation dialog built from the first child of its ElementStyle, with its confirm
 * and back actions wired through PurchaseOrderListener and PurchaseBackListener. Confirming in
 * order mode 0 posts a message to the inherited handler and asks the DialogManager2 singleton to
 * show the pay dialog, then the dialog dismisses itself. Backing out records statistics, cancels
 * the purchase and closes the loading dialog. onViewBound keeps references to the named child
 * views as the inherited builder binds them.
 */
package mm.sms.purchasesdk.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sms.purchasesdk.view.BitmapUtil;

import mm.sms.purchasesdk.stats.StatsHelper;
import mm.sms.purchasesdk.util.PurchaseLog;
import mm.sms.purchasesdk.util.PurchaseUtil;

public class PurchaseDialog extends IapDialog {

	private final String TAG = "PurchaseDialog"; // class name

	private ImageView dropdown;
	private LinearLayout MoblieView;
	private ImageView chinamoblie;
	private TextView textView;
	private Drawable normalImg;
	private Drawable selectedImg;
	private Drawable onfocusImg;
	private Drawable disableImg;
	private Drawable topimg;

	public PurchaseDialog(Context context, ElementStyle config,
			DialogManager manager) {
		super(context, config, manager);
		initClickListener();
	}

	public PurchaseDialog(Context context, ElementStyle config,
			int bgResId, DialogManager manager) {
		super(context, config, bgResId, manager);
		initClickListener();
	}

	/**
	 * Records the previous StatsHelper.operationType before replacing it with 4, so the recorded
	 * value is the operation in effect when the user backed out. The report is sent after the new
	 * type is set.
	 */
	final void back() {
		PurchaseLog.d(TAG, "back()");
		PurchaseUtil.recordOperation(StatsHelper.operationType);
		PurchaseUtil.setUserAction("1");
		StatsHelper.operationType = 4;
		StatsHelper.reportToServer();
		dialogManager.cancelPurchase();
		dialogManager.dismissLoadingDialog();
	}

	/**
	 * Runs after the superclass constructor. It resets the dialog state to 0, loads the button
	 * images, and fills the inherited confirmListener and backListener fields.
	 */
	private void initClickListener() {
		PurchaseLog.d(TAG, "initClickListener");
		PurchaseUtil.setDialogState(0);
		normalImg = getDrawable(DialogResources.normalImage);

		selectedImg = getDrawable(DialogResources.selectedImage);

		onfocusImg = getDrawable(DialogResources.onfocusImage);

		disableImg = getDrawable(DialogResources.disableImage);

		topimg = BitmapUtil.loadDrawable(mContext,
				DialogResources.topImage);

		confirmListener = new PurchaseOrderListener(this);
		backListener = new PurchaseBackListener(this);
	}

	/**
	 * Posts message 2 with arg1 set to 1, the callback as obj, and the order count and multiSubs
	 * flag in its data. It then hands the same payment info to DialogManager2 before closing this
	 * dialog.
	 */
	final void order() {
		PurchaseLog.d(TAG, "order()");
		StatsHelper.markStartTime();
		StatsHelper.operationType = 3;
		Bundle bundle = new Bundle();
		bundle.putInt("OrderCount", paymentInfo.getOrderCount());
		bundle.putBoolean("multiSubs", paymentInfo.isMultiSubs());
		Message msg = handler.obtainMessage();
		msg.what = 2;
		msg.obj = payCallback;
		msg.arg1 = 1;
		msg.setData(bundle);
		msg.sendToTarget();
		DialogManager2.getInstance().submitOrder(paymentInfo);
		dismiss();
	}

	@Override
	protected View createContentView() {
		ElementStyle child = (ElementStyle) viewConfig.getChildren().get(viewConfig.getChildIds().get(0));
		this.dialogWidth = viewConfig.getWidth();
		this.dialogHeight = viewConfig.getHeight();
		return createView(child);
	}

	@Override
	public void onViewBound(View target, String id) {
		if (id != null) {
			if (id.compareTo("dropdown") == 0) {

				dropdown = (ImageView) target;
				// The dropdown view is always hidden as soon as it is bound.
				dropdown.setVisibility(View.GONE);

			} else if (id.compareTo("MoblieView") == 0) {

				MoblieView = (LinearLayout) target;

			} else if (id.compareTo("chinamoblie") == 0) {

				chinamoblie = (ImageView) target;

			} else if (id.compareTo("text") == 0) {

				textView = (TextView) target;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key takes the same path as the back button and consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	@Override
	public void show() {

		super.show();
		// Once this dialog is showing, asks the singleton's manager to dismiss its pay dialog.
		DialogManager2.getInstance().hideDialog();
	}
}
