/*
 * Builds, shows and dismisses the SDK's purchase dialogs, each laid out from an ElementStyle that
 * configParser loads from a DialogResources asset path. Dialogs copy the handlers, callback and
 * payment request from this manager in their constructors. So setHandler, setCallbackHandler,
 * setPayCallback and setPaymentInfo must run before a show method. A width or height of -1 in the
 * loaded style picks the constructor that passes android.R.style.Theme. dismissAll closes every
 * dialog and clears the references, so the next show builds fresh dialogs.
 */
package mm.sms.purchasesdk.dialog;

import android.content.Context;
import android.os.Handler;

import mm.sms.purchasesdk.PayCallback;
import mm.sms.purchasesdk.PurchaseCode;
import mm.sms.purchasesdk.payment.PaymentRequest;
import mm.sms.purchasesdk.payment.PaymentResponse;
import mm.sms.purchasesdk.utils.PurchaseUtil;

public class DialogManager {

	private final String TAG = "DialogManager";
	private final String defaultValue = "";
	private DialogConfigParser configParser;
	private SimpleDialog payDialog;
	private SavingDialog confirmDialog;
	private PurchaseDialog loadingDialog;
	private SplashScreenDialog progressDialog;
	private ResultDialog resultDialog;
	private Handler handler;
	private Handler callbackHandler;
	private PayCallback payCallback;
	private PaymentRequest paymentInfo;
	private PaymentResponse paymentResponse;
	private Context mContext;

	public DialogManager(Context context) {

		configParser = new DialogConfigParser(context);
		this.mContext = context;
		// Sets DialogResources to its default size before any dialog is built.
		this.initConfig(1);
	}

	public Handler getHandler() {
		return handler;
	}

	public PayCallback getPayCallback() {
		return payCallback;
	}

	public void setPaymentInfo(PaymentRequest payinfo) {
		paymentInfo = payinfo;
	}

	public Handler getCallbackHandler() {
		return callbackHandler;
	}

	public PaymentRequest getPaymentInfo() {
		return paymentInfo;
	}

	/**
	 * loadFactor does not affect the result; DialogResources always gets its default width and
	 * height.
	 */
	public void initConfig(int loadFactor) {
		DialogResources.init(DialogResources.defaultWidth, DialogResources.defaultHeight);
	}

	public void setCallbackHandler(Handler callbackHandler) {
		this.callbackHandler = callbackHandler;
	}

	/**
	 * The contact layout is used only when PurchaseUtil.isShowContactInfo() is true and the result
	 * is neither 1000 nor 1001. For example, 1002 with contact info on uses CONTACT_RESULT_DIALOG,
	 * and 1000 always uses RESULT_DIALOG.
	 */
	public void showPayResult(int result) {
			// The context is reloaded from PurchaseUtil on each call, replacing the one given to
			// the constructor.
			mContext = PurchaseUtil.getContext();
			boolean showContactInfo = PurchaseUtil.isShowContactInfo();
			boolean notPassDialog = ((result != 1001)&&(result!=1000));
			String resDialogPath = null;
			if(showContactInfo&&notPassDialog){
				resDialogPath = DialogResources.CONTACT_RESULT_DIALOG;
			}else{
				resDialogPath = DialogResources.RESULT_DIALOG;
			}
			
			ElementStyle Style = configParser.loadDialog(resDialogPath);
			String message = PurchaseCode.getDescription(result);
			String title = ((result == 1001)||(result == 1000)) ?"支 付 成 功" : "支 付 失 败";
			if (Style.getHeight() != -1 && Style.getWidth() != -1) {
				this.resultDialog = new ResultDialog(mContext, Style, this);
			} else {
				this.resultDialog = new ResultDialog(mContext, Style,
						android.R.style.Theme, this);
			}
			// For 1001 no dialog is shown, only a toast with the "totalprice" value. This needs
			// paymentInfo, its response and that key to be present.
			if(result == 1001){
				this.paymentResponse = this.paymentInfo.getPaymentResponse();
				String mText = ((TextStyle)this.paymentResponse.getContentMap().get("totalprice")).mValue;
				this.resultDialog.showResultToast(mText);
			}else{
				this.resultDialog.setResult(title,message);
				this.resultDialog.show();
			}
	}

	/** Backing out of the purchase dialog offers to quit or go on paying (the saving dialog). */
	public void cancelPurchase() {
		showConfirmDialog();
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setPayCallback(PayCallback callback) {
		payCallback = callback;
	}

	/**
	 * The pay dialog is reused. The first call builds it, fills it and shows it. While it is
	 * showing, a call only refills the content. If it was dismissed, it is shown again with its
	 * old content.
	 */
	public void showPayDialog() {

		ElementStyle Style = configParser.loadDialog(DialogResources.PAY_DIALOG);
		if (payDialog == null) {
			if (Style.getHeight() != -1 && Style.getWidth() != -1) {
				payDialog = new SimpleDialog(mContext, Style, this);
			} else {
				payDialog = new SimpleDialog(mContext, Style,
						android.R.style.Theme, this);
			}

			if (paymentInfo != null && paymentInfo.getPaymentResponse() != null) {
				paymentResponse = paymentInfo.getPaymentResponse();
				payDialog.setContentMap(paymentResponse.getContentMap());
			}

		} else if (payDialog.isShowing()) {

			if (paymentInfo != null && paymentInfo.getPaymentResponse() != null) {
				paymentResponse = paymentInfo.getPaymentResponse();
				payDialog.setContentMap(paymentResponse.getContentMap());
			}

			return;
		}

		payDialog.show();
	}

	/**
	 * A new progress dialog replaces the reference on every call, so dismissProgressDialog reaches
	 * only the newest one.
	 */
	public void showProgressDialog() {

		ElementStyle Style = configParser.loadDialog(DialogResources.PROGRESS_DIALOG);
		mContext = PurchaseUtil.getContext();
		if (Style.getHeight() != -1 && Style.getWidth() != -1) {
			progressDialog = new SplashScreenDialog(mContext, Style, this);
		} else {
			progressDialog = new SplashScreenDialog(mContext, Style,
					android.R.style.Theme, this);
		}
		progressDialog.show();
	}

	public void showConfirmDialog() {
		mContext = PurchaseUtil.getContext();
		ElementStyle Style = configParser.loadDialog(DialogResources.CONFIRM_DIALOG);
		if (Style.getHeight() != -1 && Style.getWidth() != -1) {
			confirmDialog = new SavingDialog(mContext, Style, this);
		} else {
			confirmDialog = new SavingDialog(mContext, Style,
					android.R.style.Theme, this);
		}

		// Content is filled only when a payment response exists; otherwise the dialog shows its
		// layout with no values.
		if (paymentInfo != null && paymentInfo.getPaymentResponse() != null) {
			paymentResponse = paymentInfo.getPaymentResponse();
			confirmDialog.setContentMap(paymentResponse.getContentMap());
		}

		confirmDialog.show();

	}

	public void showLoadingDialog() {
		mContext = PurchaseUtil.getContext();
		ElementStyle Style = configParser.loadDialog(DialogResources.LOADING_DIALOG);
		if (Style.getHeight() != -1 && Style.getWidth() != -1) {
			loadingDialog = new PurchaseDialog(mContext, Style, this);
		} else {
			loadingDialog = new PurchaseDialog(mContext, Style,
					android.R.style.Theme, this);
		}

		// Unlike the other show methods there is no null check, so paymentInfo and its response
		// must already be set.
		paymentResponse = paymentInfo.getPaymentResponse();

		loadingDialog.setContentMap(paymentResponse.getContentMap());
		loadingDialog.show();

	}

	/**
	 * The reference is kept after dismissing, which lets showPayDialog reuse the same pay dialog.
	 */
	public void dismissPayDialog() {
		if (payDialog != null) {
			if (payDialog.isShowing())
				payDialog.dismiss();
		}
	}

	public void dismissLoadingDialog() {

		if (loadingDialog != null) {
			if (loadingDialog.isShowing())
				loadingDialog.dismiss();
		}
	}

	public void dismissConfirmDialog() {

		if (confirmDialog != null) {
			if (confirmDialog.isShowing())
				confirmDialog.dismiss();
		}
	}

	public void dismissProgressDialog() {

		if (progressDialog != null) {
			if (progressDialog.isShowing())
				progressDialog.dismiss();
		}
	}

	public void dismissAll() {

		if (payDialog != null) {
			if (payDialog.isShowing()) {
				payDialog.dismiss();
			}
		}

		if (confirmDialog != null) {
			if (confirmDialog.isShowing()) {
				confirmDialog.dismiss();
			}

		}

		if (resultDialog != null) {
			if (resultDialog.isShowing()) {
				resultDialog.dismiss();
			}
		}

		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}

		}

		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

		}
		// Clearing the references makes showPayDialog build a new pay dialog next time instead of
		// reusing one.
		payDialog = null;
		confirmDialog = null;
		resultDialog = null;
		loadingDialog = null;
		progressDialog = null;
	}
}
