/* Stand-in for China Mobile MM's YP purchase SDK config reader (not published): the text of the class-path resource mmpay.xml, or null. */
package mm.yp.purchasesdk.config;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class ConfigReader {
	public static String read() {
		try (InputStream in = ConfigReader.class.getResourceAsStream("/mmpay.xml")) {
			return in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return null;
		}
	}
}
