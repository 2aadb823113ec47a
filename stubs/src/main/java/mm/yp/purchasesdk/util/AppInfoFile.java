/* Stand-in for China Mobile MM's YP purchase SDK app info file check (not published): MM issues that file, and none is here, so the check fails. */
package mm.yp.purchasesdk.util;

public class AppInfoFile {
	public static boolean check() {
		return false;
	}
}
