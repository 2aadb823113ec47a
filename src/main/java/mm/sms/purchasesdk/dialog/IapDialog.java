/*
 * Abstract base for SDK dialogs that build their views at runtime from an ElementStyle tree
 * instead of layout resources. A subclass's createContentView calls createView, which picks a
 * builder by each node's style name. Container builders recurse through buildView, and text and
 * product nodes take their values from contentMap by the node's content key. Children whose
 * content is "backbutton" or "confirmButton" get backListener or confirmListener, or are made
 * unclickable when clickable is false. show() rebuilds the view, sizes the window and blocks
 * cancel; sendPayResult closes every dialog and posts the result.
 */
package mm.sms.purchasesdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import java.util.HashMap;

import com.sms.purchasesdk.view.BitmapUtil;
import com.sms.purchasesdk.view.ButtonView;
import com.sms.purchasesdk.view.ImageItemView;
import com.sms.purchasesdk.view.LinearLayoutView;
import com.sms.purchasesdk.view.ProductItemView;
import com.sms.purchasesdk.view.ProgressBarView;
import com.sms.purchasesdk.view.RelativeLayoutView;
import com.sms.purchasesdk.view.ScrollLayoutView;
import com.sms.purchasesdk.view.TextItemView;
import mm.sms.purchasesdk.PayCallback;
import mm.sms.purchasesdk.payment.PaymentRequest;
import mm.sms.purchasesdk.utils.PurchaseLog;
import mm.sms.purchasesdk.utils.PurchaseUtil;

public abstract class IapDialog extends Dialog {

	public Context mContext;
	/**
	 * Window size in pixels that show() passes to setLayout; subclasses can change it before
	 * showing.
	 */
	public int dialogWidth = 450;
	public int dialogHeight = 280;
	/**
	 * When false, matched back and confirm buttons are set unclickable instead of getting their
	 * listeners.
	 */
	public Boolean clickable = true;
	/**
	 * Maps a content key to a TextStyle whose mValue is the displayed text; it is null until
	 * setContentMap is called.
	 */
	public HashMap contentMap;
	public ElementStyle viewConfig;
	public Handler handler;
	public DialogManager dialogManager;
	public View.OnClickListener confirmListener;
	public View.OnClickListener backListener;
	public PayCallback payCallback;
	public Handler callbackHandler;
	public PaymentRequest paymentInfo;
	private final String TAG = "IAPDialog";

	/**
	 * This constructor leaves viewConfig, dialogManager and the handlers null.
	 */
	public IapDialog(Context context, int theme) {

		super(context, theme);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.mContext = context;
	}

	public IapDialog(Context context, ElementStyle config, int theme,
			DialogManager dialogManager) {

		super(context, theme);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.viewConfig = config;
		// A window alpha other than 1.0 from the config is applied to this dialog's window.
		if (this.viewConfig.getAlpha() != 1.0f) {
			WindowManager.LayoutParams lp = this.getWindow().getAttributes();
			lp.alpha = this.viewConfig.getAlpha();
			this.getWindow().setAttributes(lp);
		}

		this.mContext = context;
		this.dialogManager = dialogManager;
		// These are copied at construction, so later setter calls on the manager do not reach an
		// existing dialog.
		handler = dialogManager.getHandler();
		callbackHandler = dialogManager.getCallbackHandler();
		payCallback = dialogManager.getPayCallback();
		paymentInfo = dialogManager.getPaymentInfo();

	}

	public IapDialog(Context context, ElementStyle config,
			DialogManager dialogManager) {

		super(context);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.viewConfig = config;
		this.mContext = context;
		this.dialogManager = dialogManager;
		handler = dialogManager.getHandler();
		callbackHandler = dialogManager.getCallbackHandler();
		payCallback = dialogManager.getPayCallback();
		paymentInfo = dialogManager.getPaymentInfo();

	}

	abstract protected View createContentView();

	/**
	 * After building, onViewBound receives the view and its content key, which lets a subclass
	 * keep references to specific views.
	 */
	protected View buildView(ElementStyle childConfig) {

		View viewitem;
		viewitem = this.createView(childConfig);
		this.onViewBound(viewitem, childConfig.getContent());
		return viewitem;
	}

	public void onViewBound(View view, String content) {

	}

	/**
	 * The loop runs to the size of the children map, not the id list. With duplicate content keys
	 * the map is smaller: ids [a, b, a] with map {a, b} build only a and b. Children with null
	 * content or a null view are not added.
	 */
	public LinearLayout buildLinearLayout(ElementStyle viewConfig) {

		LinearLayoutView layoutView = new LinearLayoutView(viewConfig,
				mContext);
		LinearLayout linlayout = (LinearLayout) layoutView.createView();
		int childlength = viewConfig.getChildren().size();

		for (int i = 0; i < childlength; i++) {

			String childId = (String) viewConfig.getChildIds().get(i);
			ElementStyle childConfig = (ElementStyle) viewConfig.getChildren()
					.get(childId);
			String content = childConfig.getContent();
			View tempView = buildView(childConfig);
			if (content != null) {

				if (content.equals("backbutton") && backListener != null) {
					if (this.clickable) {
						tempView.setOnClickListener(backListener);
					} else
						tempView.setClickable(false);
				} else if (content.equals("confirmButton")
						&& confirmListener != null) {
					if (this.clickable) {
						tempView.setOnClickListener(confirmListener);
					} else
						tempView.setClickable(false);
				}
				if (tempView != null) {
					linlayout.addView(tempView);
				}
			}
		}

		return linlayout;
	}

	/**
	 * Each child gets LayoutParams of its own width and height. Each gravity value is added as a
	 * rule set to RelativeLayout.TRUE. Unlike the linear builder, content must be
	 * non-null here.
	 */
	public RelativeLayout buildRelativeLayout(ElementStyle viewConfig) {

		RelativeLayoutView layoutView = new RelativeLayoutView(viewConfig,
				mContext);
		RelativeLayout relativeLayout = (RelativeLayout) layoutView.createView();
		int childlength = viewConfig.getChildren().size();
		for (int i = 0; i < childlength; i++) {
			String childid = (String) viewConfig.getChildIds().get(i);
			ElementStyle childconfig = (ElementStyle) viewConfig.getChildren()
					.get(childid);
			String content = childconfig.getContent();
			View tempView = this.buildView(childconfig);
			if (content.equals("backbutton") && backListener != null) {
				if (this.clickable) {
					tempView.setOnClickListener(backListener);
				} else
					tempView.setClickable(clickable);
			} else if (content.equals("confirmButton")
					&& confirmListener != null) {

				if (this.clickable) {
					tempView.setOnClickListener(confirmListener);
				} else
					tempView.setClickable(clickable);
			}
			if (tempView != null) {
				RelativeLayout.LayoutParams tempparam = new RelativeLayout.LayoutParams(
						childconfig.getWidth(), childconfig.getHeight());
				int[] gravity = childconfig.getGravity();

				for (int j = 0; j < gravity.length; j++) {
					tempparam.addRule(gravity[j], RelativeLayout.TRUE);
				}
				relativeLayout.addView(tempView, tempparam);

			} else {
				relativeLayout.addView(tempView);
			}
		}
		return relativeLayout;
	}

	/**
	 * Styles are matched by exact name; an unknown style gives null, and a null style throws on
	 * equals.
	 */
	public View createView(ElementStyle viewConfig) {

		View viewitem = null;
		String type = viewConfig.getStyle();
		viewitem = (type.equals("LinearLayout")) ? buildLinearLayout(viewConfig)
				: (type.equals("Button")) ? buildButton(viewConfig)
						: (type.equals("TextView")) ? buildTextView(viewConfig)
								: (type.equals("ScrollView")) ? buildScrollView(viewConfig)
										: (type.equals("ImageView")) ? buildImageView(viewConfig)
												: (type.equals("RelativeLayout")) ? buildRelativeLayout(viewConfig)
														: (type.equals("ProductItemView")) ? buildProductItemView(viewConfig)
																: (type.equals("ProgressBar")) ? buildProgressBar(viewConfig)
																		: null;

		return viewitem;
	}

	/**
	 * Returns null when no map is set or the key is absent; either way the caller falls back to
	 * static text.
	 */
	private TextStyle getContentValue(String valueType) {

		TextStyle content = null;
		PurchaseLog.d(TAG, "content =  " + valueType);
		if (contentMap != null) {

			content = (TextStyle) contentMap.get(valueType);
		}
		return content;
	}

	/**
	 * Setting the map rebuilds and installs the content view at once; show() builds it again.
	 */
	public void setContentMap(HashMap map) {

		this.contentMap = map;
		View contentView = createContentView();
		setContentView(contentView);
	}

	public View buildProgressBar(ElementStyle viewConfig) {
		ProgressBarView progressbar = new ProgressBarView(viewConfig, mContext);
		return progressbar.createView();
	}

	public View buildButton(ElementStyle viewConfig) {
		ButtonView button = new ButtonView(viewConfig, mContext);
		return button.createView();
	}

	/**
	 * Text comes from contentMap under this node's key. If that text is not blank, each child
	 * appends its own mapped value or, failing that, its static text. For example "A" plus a
	 * mapped "B" plus static "C" gives "ABC". Blank text skips the children.
	 */
	public View buildTextView(ElementStyle viewConfig) {

		TextItemView textview = new TextItemView(viewConfig, mContext);

		String content = viewConfig.getContent();
		TextStyle mText = getContentValue(viewConfig.getContent());
		if (mText != null) {
			textview.text = mText.mValue;
		}

		int childlength = viewConfig.getChildren().size();

		if (textview.text != null && textview.text.trim().length() > 0) {

			StringBuilder builder = new StringBuilder(textview.text);

			for (int i = 0; i < childlength; i++) {

				String childId = (String) viewConfig.getChildIds().get(i);
				ElementStyle childConfig = (ElementStyle) viewConfig
						.getChildren().get(childId);
				TextStyle tempText = getContentValue(childConfig.getContent());
				if (tempText != null) {
					builder.append(tempText.mValue);
				} else
					builder.append(childConfig.getText());
			}

			textview.text = builder.toString();

		}

		// This override runs after the merge: the text becomes a fixed string in self-test mode
		// and a single space otherwise.
		if (content != null && content.equals("SMALLTitle")) {

			if (PurchaseUtil.isSelfTest()) {

				textview.text = "自测试";

			} else
				textview.text = " ";

		}

		return textview.createView();
	}

	public View buildProductItemView(ElementStyle viewConfig) {

		ProductItemView productItem = new ProductItemView(viewConfig, mContext);
		TextStyle itemContent = getContentValue(viewConfig.getContent());
		productItem.setContent(itemContent);
		return productItem.createView();
	}

	/**
	 * An Android ScrollView accepts only one direct child, so a ScrollView node in the config can
	 * have just one buildable child.
	 */
	public View buildScrollView(ElementStyle viewConfig) {

		ScrollLayoutView layoutView = new ScrollLayoutView(viewConfig, mContext);
		ScrollView scrollView = (ScrollView) layoutView.createView();

		int childlength = viewConfig.getChildren().size();

		for (int i = 0; i < childlength; i++) {
			String childId = (String) viewConfig.getChildIds().get(i);
			ElementStyle childconfig = (ElementStyle) viewConfig.getChildren()
					.get(childId);
			String content = childconfig.getContent();
			View tempView = buildView(childconfig);

			if (content.equals("backbutton") && backListener != null) {
				if (this.clickable) {
					tempView.setOnClickListener(backListener);
				} else
					tempView.setClickable(false);
			} else if (content.equals("confirmButton")
					&& confirmListener != null) {
				if (this.clickable) {
					tempView.setOnClickListener(confirmListener);
				} else
					tempView.setClickable(false);
			}
			if (tempView != null) {
				scrollView.addView(tempView);
			}
		}
		return scrollView;
	}

	public Drawable getDrawable(String drawableName) {

		// The same density value is passed for both axes, so the image scales evenly.
		Bitmap backBitmap = BitmapUtil.createBitmap(DialogResources.density,
				DialogResources.density, DialogResources.openImage(mContext, drawableName));

		Drawable mDrawable = new BitmapDrawable(backBitmap);
		return mDrawable;
	}

	public View buildImageView(ElementStyle viewConfig) {

		ImageItemView imageView = new ImageItemView(viewConfig, mContext);

		return imageView.createView();
	}

	/**
	 * All dialogs are closed before the result is posted. payCallback and callbackHandler must
	 * have been set on the manager before this dialog was built, or they are null here.
	 */
	public void sendPayResult() {

		this.dialogManager.dismissAll();
		payCallback.setResultCode(10000);
		payCallback.setResultData(null);
		Message msg = callbackHandler.obtainMessage();
		msg.what = 5;
		msg.obj = payCallback;
		msg.sendToTarget();

	}

	/**
	 * The content view is rebuilt on each show, so contentMap changes take effect. setLayout runs
	 * after setContentView, and the dialog cannot be closed with the back key.
	 */
	@Override
	public void show() {

		View contentview = this.createContentView();
		setContentView(contentview);
		this.getWindow().setLayout(dialogWidth, dialogHeight);
		setCancelable(false);
		super.show();
	}

}
