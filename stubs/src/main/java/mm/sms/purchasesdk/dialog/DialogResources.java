/*
 * Stand-in for the MM SMS purchase SDK's DialogResources (SDK internal, published by nobody): the
 * asset names of the dialog layouts that DialogConfigParser reads and of the images the dialogs
 * draw, and the scale that ElementStyle applies to the layouts' sizes.
 */
package mm.sms.purchasesdk.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class DialogResources {
	public static int defaultWidth = 480;
	public static int defaultHeight = 800;
	public static float scale = 1.0f;
	public static float density = 1.0f;

	public static String LOADING_DIALOG = "purchasedialog.xml";
	public static String RESULT_DIALOG = "sucresultdialog.xml";
	public static String CONTACT_RESULT_DIALOG = "sucresultdialog.xml";
	public static String PROGRESS_DIALOG = "progressdialog.xml";
	public static String PAY_DIALOG = "paydialog.xml";
	public static String CONFIRM_DIALOG = "savingdialog.xml";

	public static String normalImage = "mmiap/button_normal.png";
	public static String selectedImage = "mmiap/button_selected.png";
	public static String onfocusImage = "mmiap/button_focus.png";
	public static String disableImage = "mmiap/button_disabled.png";
	public static String topImage = "mmiap/top.png";
	public static String successIcon = "mmiap/success.png";

	/** Sizes in the layouts are for a defaultWidth x defaultHeight screen. */
	public static void init(int width, int height) {
		scale = Math.min((float) width / defaultWidth, (float) height / defaultHeight);
		density = scale;
	}

	/** Null when the asset is missing. */
	public static Bitmap openImage(Context context, String name) {
		try (InputStream in = context.getAssets().open(name)) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			return null;
		}
	}
}
