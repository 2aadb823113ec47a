/*
 * Holds the layout and appearance attributes of one dialog element, parsed from a string-keyed
 * attribute map, and links to its child elements so that a tree of them can describe a whole
 * dialog. applyAttributes is the entry point. It reads each known key and passes it to a parse
 * method that turns text into Android values, scaling dimensions by DialogResources.scale and
 * mapping keywords to View, Gravity, LinearLayout, RelativeLayout and LayoutParams constants.
 * Absent keys fall back to defaults such as 0, HORIZONTAL, VISIBLE, black text or alpha 1.0.
 * Getters then expose the parsed values, and children plus childIds give each node's sub-elements
 * and their order.
 */
package mm.sms.purchasesdk.dialog;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class ElementStyle {
	/**
	 * Holds one entry per '|'-separated token of the gravity attribute. An entry can be a Gravity
	 * flag, a RelativeLayout rule verb, or -1 for an unknown token, so a reader must know which
	 * kind the element uses.
	 */
	private int[] gravity;
	private int textSize;
	private int textColor;
	private int marginLeft;
	private int marginTop;
	private int marginRight;
	private int marginBottom;
	private int padding;// 留白
	private int paddingLeft;
	private int paddingRight;
	private int paddingTop;
	private int paddingBottom;
	private int height;
	private int width;
	private int x;
	private int y;
	private int orientation;
	private Boolean singleLine = false;
	// weight:表示子布局占据父布局的比重，即占据剩余空间的百分比
	// 将父布局的剩余空间划分为weightSum（所有子布局的weight之和）份，按件份数占父布局剩余空间的百分比
	// 或者说是依据各个子布局在父布局中的位置权重
	private int weight;
	private String content;
	private String text;
	private String bitmap;
	private String background;// 背景
	private String style;
	private float alpha;
	/**
	 * Ordered keys into children; the dialogs in this package take entry 0 as their root content
	 * element.
	 */
	private ArrayList childIds;

	private Boolean clickable;
	private String pressedBackground;
	private String focusedBackground;
	private int visibility;

	/**
	 * Caps how many gravity tokens are parsed; slots at index 64 or above stay 0.
	 */
	private final int maxGravityCount = 64;

	/**
	 * Maps a child id, as listed in childIds, to that child's ElementStyle.
	 */
	private HashMap children;

	/**
	 * Starts with empty child collections, full opacity, not clickable and VISIBLE; every other
	 * field keeps its Java default until applyAttributes runs.
	 */
	public ElementStyle() {
		alpha = 1.0f;
		clickable = false;
		singleLine = false;
		visibility = View.VISIBLE;
		children = new HashMap();
		childIds = new ArrayList();
	}

	/**
	 * Matches case-insensitively. Null, empty and any unknown word all map to VISIBLE, so only
	 * "invisible" and "gone" change the result.
	 */
	private int parseVisibility(String visibility) {
		int value;

		if (TextUtils.isEmpty(visibility) ||
				visibility.compareToIgnoreCase("visible") == 0) {
			value = View.VISIBLE;
		} else if (visibility.compareToIgnoreCase("invisible") == 0) {
			value = View.INVISIBLE;
		} else if (visibility.compareToIgnoreCase("gone") == 0) {
			value = View.GONE;
		} else {
			value = View.VISIBLE;
		}

		return value;
	}

	/**
	 * Needs a case-sensitive exact match; anything else, including a token with surrounding
	 * spaces, yields -1. The r_ and align_ names return RelativeLayout rule verbs rather than
	 * Gravity bits.
	 */
	private int parseGravity(String gravity) {
		int value = -1;

		if (gravity.equals("center")) {
			value = Gravity.CENTER;
		} else if (gravity.equals("top")) {
			value = Gravity.TOP;

		} else if (gravity.equals("bottom")) {
			value = Gravity.BOTTOM;

		} else if (gravity.equals("left")) {
			value = Gravity.LEFT;

		} else if (gravity.equals("right")) {
			value = Gravity.RIGHT;

		} else if (gravity.equals("center_horizontal")) {
			value = Gravity.CENTER_HORIZONTAL;

		} else if (gravity.equals("center_vertical")) {
			value = Gravity.CENTER_VERTICAL;

		} else if (gravity.equals("r_center_vertical")) {
			value = RelativeLayout.CENTER_VERTICAL;
		}
		else if (gravity.equals("center_in_parent")) {
			value = RelativeLayout.CENTER_IN_PARENT;
		} else if (gravity.equals("align_parent_left")) {
			value = RelativeLayout.ALIGN_PARENT_LEFT;
		} else if (gravity.equals("align_parent_right")) {
			value = RelativeLayout.ALIGN_PARENT_RIGHT;
		} else if (gravity.equals("align_parent_bottom")) {
			value = RelativeLayout.ALIGN_PARENT_BOTTOM;
		} else if (gravity.equals("r_center_horizontal")) {
			value = RelativeLayout.CENTER_HORIZONTAL;
		}

		return value;
	}

	/**
	 * Reads a whole number and multiplies it by DialogResources.scale, truncating toward zero:
	 * with a scale of 1.5, "46" gives 69 and "23" gives 34. Null gives 0. Text that is not an
	 * integer, such as "1.5" or "10dp", makes Integer.valueOf throw NumberFormatException.
	 */
	public static int parseDimension(String dimension) {
		int value = 0;
		if (dimension != null) {
			value = (int) (Integer.valueOf(dimension) * DialogResources.scale);
		}
		return value;
	}

	public float getAlpha() {
		return alpha;
	}

	/**
	 * Null or blank text means fully opaque (1.0); any other text must parse as a float, or
	 * Float.valueOf throws.
	 */
	public float parseAlpha(String text) {
		float value;
		if (text != null && text.trim().length() > 0) {
			value = Float.valueOf(text);
		} else {
			value = 1.0f;
		}
		return value;
	}

	/**
	 * Null gives weight 0; non-integer text throws NumberFormatException.
	 */
	public int parseWeight(String weightText) {
		int value;
		if (weightText != null) {
			value = Integer.valueOf(weightText);
		} else {
			value = 0;
		}
		return value;
	}

	public Boolean getClickable() {
		return clickable;
	}

	/**
	 * Only the exact lowercase string "true" gives true; "True", " true" and null all give false.
	 */
	public Boolean parseBoolean(String clickableText) {
		Boolean value;
		if (clickableText != null && clickableText.equals("true")) {
			value = true;
		} else {
			value = false;
		}
		return value;
	}

	public String getStyle() {
		return style;
	}

	public ArrayList getChildIds() {
		return childIds;
	}

	public void setChildIds(ArrayList childIds) {
		this.childIds = childIds;
	}

	public int[] getGravity() {
		return gravity;
	}

	/**
	 * Stores the array in the gravity field as well as returning it. Null defaults to a single
	 * CENTER entry. "center_vertical|left" becomes two entries, one per token, in the given order.
	 */
	public int[] parseGravities(String gravityText) {
		if (gravityText == null) {
			gravity = new int[1];
			gravity[0] = Gravity.CENTER;
		} else if (gravityText.contains("|")) {
			String[] gravityParams = gravityText.split("\\|");
			parseGravity(gravityParams[0]);
			int count = gravityParams.length;
			gravity = new int[count];
			for (int i = 0; i < count; i++) {
				if (i < maxGravityCount) {
					gravity[i] = parseGravity(gravityParams[i]);
				}
			}

		} else {
			gravity = new int[1];
			gravity[0] = parseGravity(gravityText);
		}

		return gravity;
	}

	public Boolean getSingleLine() {
		return singleLine;
	}

	/**
	 * Uses the same rule as parseBoolean: only the exact string "true" is true, and null or blank
	 * text is false.
	 */
	public Boolean parseSingleLine(String singleLineText) {
		Boolean value;
		if (singleLineText != null && singleLineText.trim().length() > 0) {
			if (singleLineText.equals("true")) {
				value = true;
			} else {
				value = false;
			}
		} else {
			value = false;
		}
		return value;
	}

	public HashMap getChildren() {
		return children;
	}

	/**
	 * Must run before any getter returns meaningful values. It reads keys exactly as spelled here,
	 * including "margingLeft"-style margin keys, "pressedBG", "focusedBG", "stytle" and the
	 * lowercase "textsize" and "textcolor". A map lacking a key leaves that attribute at its parse
	 * default. Each value is cast to String, so a value of another type throws ClassCastException.
	 */
	public void applyAttributes(HashMap attributes) {
		background = (String) attributes.get("background");
		pressedBackground = (String) attributes.get("pressedBG");
		focusedBackground = (String) attributes.get("focusedBG");
		bitmap = (String) attributes.get("bitmap");
		content = (String) attributes.get("content");
		height = parseHeight((String) attributes.get("height"));
		clickable = parseBoolean((String) attributes.get("clickable"));
		width = parseWidth((String) attributes.get("width"));
		margin = parseDimension((String) attributes.get("margin"));
		marginBottom = parseDimension((String) attributes.get("margingBottom"));
		marginLeft = parseDimension((String) attributes.get("margingLeft"));
		marginRight = parseDimension((String) attributes.get("margingRight"));
		marginTop = parseDimension((String) attributes.get("margingTop"));
		orientation = parseOrientation((String) attributes.get("orientation"));
		padding = parseDimension((String) attributes.get("padding"));
		paddingBottom = parseDimension((String) attributes.get("paddingBottom"));
		paddingLeft = parseDimension((String) attributes.get("paddingLeft"));
		paddingRight = parseDimension((String) attributes.get("paddingRight"));
		paddingTop = parseDimension((String) attributes.get("paddingTop"));
		style = (String) attributes.get("stytle");
		text = (String) attributes.get("text");
		gravity = parseGravities((String) attributes.get("gravity"));
		textSize = parseTextSize((String) attributes.get("textsize"));
		textColor = parseTextColor((String) attributes.get("textcolor"));
		x = parseDimension((String) attributes.get("x"));
		y = parseDimension((String) attributes.get("y"));
		weight = parseWeight((String) attributes.get("weight"));
		singleLine = parseSingleLine((String) attributes.get("singleline"));
		alpha = parseAlpha((String) attributes.get("alpha"));
		visibility = parseVisibility((String) attributes.get("visibility"));
	}

	/**
	 * Also writes the orientation field. Only "vertical" gives VERTICAL; any other text, or null,
	 * gives HORIZONTAL.
	 */
	public int parseOrientation(String orientationText) {
		if (orientationText != null) {
			if (orientationText.equals("vertical")) {
				orientation = LinearLayout.VERTICAL;
			} else {
				orientation = LinearLayout.HORIZONTAL;
			}
		} else {
			orientation = LinearLayout.HORIZONTAL;
		}
		return orientation;
	}

	public void setChildren(HashMap children) {
		this.children = children;
	}

	public String getPressedBackground() {
		return pressedBackground;
	}

	public int getWeight() {
		return weight;
	}

	/**
	 * Accepts "fill_parent" or "wrap_content" after trimming, otherwise a number scaled by
	 * parseDimension, and also stores the result in height. Null returns 0 without touching the
	 * field; applyAttributes then assigns that 0 anyway.
	 */
	public int parseHeight(String heightText) {
		int value;
		if (heightText == null) {
			value = 0;
		} else {
			if (heightText.trim().equals("fill_parent")) {
				height = LayoutParams.FILL_PARENT;
			} else if (heightText.trim().equals("wrap_content")) {
				height = LayoutParams.WRAP_CONTENT;
			} else {
				height = parseDimension(heightText.trim());
			}
			value = height;
		}
		return value;
	}

	public String getFocusedBackground() {
		return focusedBackground;
	}

	public int getMarginLeft() {
		return marginLeft;
	}

	/**
	 * Mirrors parseHeight for width: keyword constants, otherwise a scaled number. Null returns 0
	 * and leaves the field for the caller to set.
	 */
	public int parseWidth(String widthText) {
		int value;
		if (widthText == null) {
			value = 0;
		} else {
			if (widthText.trim().equals("fill_parent")) {
				width = LayoutParams.FILL_PARENT;
			} else if (widthText.trim().equals("wrap_content")) {
				width = LayoutParams.WRAP_CONTENT;
			} else {
				width = parseDimension(widthText.trim());
			}
			value = width;
		}

		return value;
	}

	/**
	 * Turns an empty or whitespace-only bitmap name into null, so callers need only a null check.
	 */
	public String getBitmap() {
		String bitmapString = null;
		if (bitmap == null || bitmap.trim().length() <= 0) {
			bitmapString = null;
		} else {
			bitmapString = bitmap;
		}
		return bitmapString;
	}

	/**
	 * Scaled from the "margin" key in applyAttributes, separately from the four per-side margins.
	 */
	private int margin;

	public int getBottomPadding() {
		return paddingBottom;
	}

	public int getHeight() {
		return height;
	}

	public int getOrientation() {
		return orientation;
	}

	public String getText() {
		return text;
	}

	public int getTextSize() {
		return textSize;
	}

	public int getTopPadding() {
		return paddingTop;
	}

	public int getVisibility() {
		return visibility;
	}

	public int getWidth() {
		return width;
	}

	public int getMarginRight() {
		return marginRight;
	}

	/**
	 * Unlike dimensions, the text size is not multiplied by the scale factor. Null gives 0;
	 * non-integer text throws.
	 */
	public int parseTextSize(String textSizeText) {
		int value;
		if (textSizeText != null) {
			value = Integer.valueOf(textSizeText);
		} else {
			value = 0;
		}
		return value;
	}

	public String getContent() {
		return content;
	}

	public int getMarginTop() {
		return marginTop;
	}

	/**
	 * Parses the hex digits after the first '#', or the whole string when there is none (indexOf
	 * gives -1, and plus 1 gives 0). Going through Long lets eight-digit ARGB values above
	 * Integer.MAX_VALUE parse: "#ff333333" becomes 0xff333333, and intValue keeps its bits as a
	 * negative int. Six digits such as "#333333" give 0x00333333, with a zero alpha byte. Null or
	 * blank gives Color.BLACK.
	 */
	public int parseTextColor(String color) {
		int value;
		if (color != null && color.trim().length() > 0) {
			int start = color.indexOf("#");

			start = start + 1;
			String tmp = color.substring(start);
			value = Long.valueOf(tmp, 16).intValue();

		} else {
			value = Color.BLACK;
		}
		return value;
	}

	public String getBackground() {
		return background;
	}

	public int getMarginBottom() {
		return marginBottom;
	}

	public int getPaddingLeft() {
		return paddingLeft;
	}

	public int getPaddingRight() {
		return paddingRight;
	}

	public int getTextColor() {
		return textColor;
	}

}
