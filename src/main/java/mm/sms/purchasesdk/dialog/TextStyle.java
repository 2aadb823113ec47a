/*
 * Plain holder for a text value, its label and hint, and default hint and text colors.
 */
package mm.sms.purchasesdk.dialog;

import android.graphics.Color;

public class TextStyle {
	public String mValue;
	public String label;
	public String hint;
	public int hintColor = 0xff818181;
	public int textColor = Color.BLACK;

}
