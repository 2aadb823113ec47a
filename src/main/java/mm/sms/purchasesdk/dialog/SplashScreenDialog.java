/*
 * Splash dialog whose content comes from the first child of its ElementStyle; showing it schedules
 * the manager's progress dialog to be dismissed three seconds later.
 */
package mm.sms.purchasesdk.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;

public class SplashScreenDialog extends IapDialog {

	private final String TAG = "SplashDialog";

	private Drawable logoDrawable;
	private Drawable backgroundDrawable;

	/**
	 * Declared as an inner class so it can reach the enclosing dialog's dialogManager when the
	 * delay expires.
	 */
	class DelayedHideTask implements Runnable {
		@Override
		public void run() {
			SplashScreenDialog.this.dialogManager.dismissProgressDialog();
		}
	}

	public SplashScreenDialog(Context context, ElementStyle config, DialogManager manager) {
		super(context, config, manager);
		logoDrawable = null;
		backgroundDrawable = null;
	}

	public SplashScreenDialog(Context context, ElementStyle config, int bgResId, DialogManager manager) {
		super(context, config, bgResId, manager);
		logoDrawable = null;
		backgroundDrawable = null;
	}

	@Override
	protected View createContentView() {
		ElementStyle child = (ElementStyle) viewConfig.getChildren().get(viewConfig.getChildIds().get(0));
		this.dialogWidth = viewConfig.getWidth();
		this.dialogHeight = viewConfig.getHeight();
		return createView(child);
	}

	@Override
	public void show() {
		// new Handler() binds to the calling thread's Looper, so show must run on a thread that
		// has one. The task is posted before the dialog appears.
		new Handler().postDelayed(new DelayedHideTask(), 3000);
		super.show();
	}

}
