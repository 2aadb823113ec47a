/* Stand-in for China Mobile MM's YP purchase SDK app info (not published). */
package mm.yp.purchasesdk.util;

public class AppInfo {
	private static String packageName;

	public static void setPackageName(String name) {
		packageName = name;
	}
}
