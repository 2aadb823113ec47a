/*
 * Dialog with clicks disabled whose content is built from the first child of its ElementStyle;
 * showing it also dismisses the manager's loading dialog.
 */
package mm.sms.purchasesdk.dialog;

import android.content.Context;
import android.view.View;

public class SimpleDialog extends IapDialog {

	public SimpleDialog(Context context, ElementStyle config, DialogManager manager) {
		super(context, config, manager);
		clickable = false;
	}

	public SimpleDialog(Context context, ElementStyle config, int bgResId,
			DialogManager manager) {
		super(context, config, bgResId, manager);
		clickable = false;
	}

	@Override
	protected View createContentView() {
		// Takes its size from the root element. An empty child id list makes get(0) throw
		// IndexOutOfBoundsException.
		ElementStyle child = (ElementStyle) viewConfig.getChildren().get(viewConfig.getChildIds().get(0));
		this.dialogWidth = viewConfig.getWidth();
		this.dialogHeight = viewConfig.getHeight();
		return createView(child);
	}

	@Override
	public void show() {
		super.show();
		dialogManager.dismissLoadingDialog();
	}
}
