/*
 * Stand-in for the MM SMS purchase SDK's utils.PurchaseUtil, the same class as util.PurchaseUtil
 * under the other package spelling that some files import.
 */
package mm.sms.purchasesdk.utils;

public class PurchaseUtil extends mm.sms.purchasesdk.util.PurchaseUtil {
}
