/*
 * Chooses the CPU ABI that the installed APK really ships native libraries for, then passes it to
 * IdentifyApp.init together with the app context and the debug flag. The ABI candidates come from
 * the ro.product.cpu.abi and ro.product.cpu.abi2 system properties, read through reflection. The
 * constructor and the static init do the same work, and both store IdentifyApp's last error in
 * status.
 */
package mm.sms.purchasesdk.fingerprint;

import android.content.ContextWrapper;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import mm.sms.purchasesdk.util.PurchaseLog;
import mm.sms.purchasesdk.util.PurchaseUtil;

public class NativeLibInitializer {

	public static Boolean enabled = true;
	private static int status = 0;
	public NativeLibInitializer() {
		try {
			IdentifyApp.init(PurchaseUtil.getContext(), getCpuAbi(), PurchaseLog.debugFlag);
			status = IdentifyApp.getLastError();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
	/**
	 * 通过反射获取系统属性
	 * key,api名定义：ro.product.cpu.abi
	 * return 系统属性值
	 */
	private static String getSystemProperty(String key, String key2){
		String objectValue = null;
		try {
			@SuppressWarnings("unchecked")
			Class<?> cls = Class.forName("android.os.SystemProperties");
			@SuppressWarnings("unchecked")
			Method method = cls.getMethod("get" , new Class[]{String.class, String.class});
			try {
				// The receiver is null because SystemProperties.get is static. If a reflection
				// step fails, the result is null.
				objectValue = (String)method.invoke(null, key, key2);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		} catch (SecurityException e) {
			e.printStackTrace();
			return null;
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			return null;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		return objectValue;
	}
	private static String getCpuAbi() throws IOException {
		String cpuAbi = null;
		String a = getSystemProperty("ro.product.cpu.abi", null);//CPU ABI，如{"armeabi", "armeabi-v5te"...}
		String a2 = getSystemProperty("ro.product.cpu.abi2", null);//第二CPU ABI，如{"armeabi", "armeabi-v5te"...}

		boolean result = false;

		long t1 = System.currentTimeMillis();
		// When the primary ABI property can't be read, no scan is done and null goes to
		// IdentifyApp.init.
		if (a != null) {
			String apkFilePath = ((ContextWrapper)PurchaseUtil.getContext()).getPackageCodePath();
			ZipFile apkFile = new ZipFile(apkFilePath);
			@SuppressWarnings("unchecked")
			Enumeration entries = apkFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry ze = (ZipEntry) entries.nextElement();
				// A match on the primary ABI ends the scan at once. A match on the secondary ABI
				// is only remembered, since a later entry may still match the primary.
				if (ze.getName().startsWith("lib/" + a + "/")) {
					long t2 = System.currentTimeMillis();
					cpuAbi = a;
					break;
				} else if(ze.getName().startsWith("lib/" + a2 + "/")){
					result = true;
				}
			}
			apkFile.close();
			// Example: with abi arm64-v8a and abi2 armeabi-v7a, an APK holding only
			// lib/armeabi-v7a/ gives armeabi-v7a, and an APK holding neither gives armeabi.
			if (cpuAbi == null) {
				if(result)
					cpuAbi = a2;
				else
					cpuAbi = "armeabi";
			}
		}
		return cpuAbi;
	}



	public static void init() {
		try {
			IdentifyApp.init(PurchaseUtil.getContext(), getCpuAbi(), PurchaseLog.debugFlag);
			status = IdentifyApp.getLastError();
		} catch (IOException e) {
			e.printStackTrace();
		}	
		
	}

	
}
