/* Stand-in for China Mobile MM's YP purchase SDK error reporter (not published): MM's report server is not had, so nothing is pending and nothing is sent. */
package mm.yp.purchasesdk.report;

public class ErrorReporter {
	public static void report() {
	}

	public static void reset() {
	}
}
