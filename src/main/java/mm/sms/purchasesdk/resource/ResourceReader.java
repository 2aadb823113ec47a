/*
 * Reads a named resource through the class loader of the given context's class and returns its
 * whole text as one string; readMmiapXml applies this to mmiap.xml using the SDK's stored context.
 */
package mm.sms.purchasesdk.resource;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import mm.sms.purchasesdk.utils.PurchaseLog;
import mm.sms.purchasesdk.utils.PurchaseUtil;

public class ResourceReader {
	private static final String TAG = ResourceReader.class.getSimpleName();

	/**
	 * Returns null both when the resource is missing and when reading it fails.
	 */
	public static String readResourceFile(String filename, Context context) {
		String contet = null;
		InputStream input = context.getClass().getClassLoader()
				.getResourceAsStream(filename);
		if (input == null) {
			PurchaseLog.e(TAG, "failed to find resource file(" + filename + "}");
		} else {
			StringBuilder sb = new StringBuilder();
			BufferedReader bReader = new BufferedReader(
					new InputStreamReader(input));
			try {
				// readLine strips line terminators, so lines are joined with no separator; "a\nb"
				// comes back as "ab".
				while (bReader.ready())
					sb.append(bReader.readLine());
				bReader.close();
			} catch (IOException e) {
				PurchaseLog.e(TAG, "failed to read resource file(" + filename
						+ ")");
				return contet;
			}
			PurchaseLog.d(TAG, "file content->" + sb.toString());
			contet = sb.toString();
		}
		return contet;
	}

	public static String readMmiapXml() {
		String mmiapxml = readResourceFile("mmiap.xml",
				PurchaseUtil.getContext());
		return mmiapxml;
	}
}
