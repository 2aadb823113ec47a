/* Stand-in for China Mobile MM's YP purchase SDK state (not published): the stand-in has no automatic ordering. */
package mm.yp.purchasesdk;

public class PurchaseState {
	public static boolean isAuto() {
		return false;
	}
}
