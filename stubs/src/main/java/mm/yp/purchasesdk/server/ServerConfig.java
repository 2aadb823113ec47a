/* Stand-in for China Mobile MM's YP purchase SDK config server query (not published): MM's server is not had and gives no answer. */
package mm.yp.purchasesdk.server;

public class ServerConfig {
	public static String query(String info) {
		return null;
	}
}
