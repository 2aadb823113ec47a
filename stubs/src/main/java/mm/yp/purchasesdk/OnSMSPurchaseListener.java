/* Stand-in for China Mobile MM's YP purchase SDK order listener (not published): the app's side of BillingListener. */
package mm.yp.purchasesdk;

public interface OnSMSPurchaseListener extends BillingListener {
}
