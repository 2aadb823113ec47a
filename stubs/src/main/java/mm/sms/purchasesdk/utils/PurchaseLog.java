/*
 * Stand-in for the MM SMS purchase SDK's utils.PurchaseLog, the same class as util.PurchaseLog
 * under the other package spelling that some files import.
 */
package mm.sms.purchasesdk.utils;

public class PurchaseLog extends mm.sms.purchasesdk.util.PurchaseLog {
}
