/*
 * Turns dialog layout XML from the app's assets into an ElementStyle tree. The root element's
 * attributes go on the top node. Each child element becomes an ElementStyle stored under its
 * content value, recursively. loadDialog is the entry point: it takes a stored config for three
 * known names, otherwise opens the asset and parses it. The result is built in the shared
 * currentConfig field, which loadDialog resets first.
 */
package mm.sms.purchasesdk.dialog;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class DialogConfigParser {
	private Context mContext;
	private ElementStyle currentConfig;
	private ElementStyle purchaseConfig;
	private ElementStyle successConfig;
	private ElementStyle progressConfig;

	public DialogConfigParser(Context context) {
		mContext = context;
	}

	/**
	 * Returns null when the asset cannot be opened; parseDocument then skips parsing and the
	 * result stays null.
	 */
	private InputStream openAsset(String path) {

		AssetManager assetManager = mContext.getResources().getAssets();
		InputStream is = null;
		try {
			is = assetManager.open(path);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return is;
	}

	/**
	 * Copies every attribute name and value of the element into an untyped map, which
	 * ElementStyle.applyAttributes reads.
	 */
	private HashMap parseAttributes(Element current) {

		NamedNodeMap attributes = current.getAttributes();
		int attributesLength = attributes.getLength();
		HashMap tempMap = new HashMap();
		for (int i = 0; i < attributesLength; i++) {

			Node attrNode = attributes.item(i);
			tempMap.put(attrNode.getNodeName(), attrNode.getNodeValue());

		}

		return tempMap;
	}

	/**
	 * currentConfig is null here when coming from loadDialog, so a fresh root node is created for
	 * each parse.
	 */
	private ElementStyle parseDocument(InputStream is,
			ElementStyle viewConfig) throws IOException,
			ParserConfigurationException, SAXException {

		if (is != null) {
			try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(is);
			Element docEle = doc.getDocumentElement();
			if (currentConfig == null) {
				currentConfig = new ElementStyle();
			}
			currentConfig.applyAttributes(parseAttributes(docEle));

			parseChildren(docEle, currentConfig);
			} finally {
				is.close();
			}
		}

		return currentConfig;
	}

	/**
	 * Non-element nodes such as whitespace text are skipped. Siblings are keyed by getContent, so
	 * two with the same content leave one map entry but two ids in the list. The same map and list
	 * objects are assigned to the parent on every iteration, so they end up holding all children.
	 */
	private void parseChildren(Element parent, ElementStyle viewConfig) {

		HashMap childrennMap = new HashMap();
		ArrayList childrenIds = new ArrayList();
		NodeList childList = parent.getChildNodes();
		int childLength = childList.getLength();

		for (int i = 0; i < childLength; i++) {

			Node child = childList.item(i);
			if (child instanceof Element) {

				Element childE = (Element) child;

				ElementStyle childConfig = new ElementStyle();
				childConfig.applyAttributes(parseAttributes(childE));
				childrenIds.add(childConfig.getContent());
				childrennMap.put(childConfig.getContent(), childConfig);
				viewConfig.setChildren(childrennMap);
				viewConfig.setChildIds(childrenIds);

				// Any child node counts here, including whitespace text, so the recursion also
				// runs for elements that have no element children; setChildren is then never
				// called on them.
				if (childE.getChildNodes().getLength() > 0) {
					parseChildren(childE, childConfig);
				}
			}
		}
	}

	/**
	 * Returns the stored field for the three known names, and null for any other path or when that
	 * field is null.
	 */
	private ElementStyle getCachedDialog(String path) {

		ElementStyle dialog = null;

		if ("progressdialog.xml".equals(path)) {
			dialog = progressConfig;
		} else if ("sucresultdialog.xml".equals(path)) {
			dialog = successConfig;
		} else if ("purchasedialog.xml".equals(path)) {
			dialog = purchaseConfig;
		} else
			return null;

		return dialog;
	}

	/**
	 * Parse errors are printed and swallowed, so a failure before the root node exists returns
	 * null.
	 */
	public ElementStyle loadDialog(String path) {

		currentConfig = this.getCachedDialog(path);
		if (currentConfig == null) {
			try {
				parseDocument(openAsset(path), currentConfig);

			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			}
		}

		return currentConfig;
	}

}
