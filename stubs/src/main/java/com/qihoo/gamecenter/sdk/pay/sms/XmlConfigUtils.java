// Stand-in for the 360 SDK's XmlConfigUtils (SDK-internal): the operators' pay config files in
// the app's assets (mmpay.xml, china_telecom.xml, china_unicom.xml), read as <name>value</name>.
package com.qihoo.gamecenter.sdk.pay.sms;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class XmlConfigUtils {
    /** Unicom SMS pay: a Unicom SIM (460 01/06/09) and china_unicom.xml. */
    public static boolean canPayBySms(Context context, Intent intent, boolean toast) {
        String operator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
        return ("46001".equals(operator) || "46006".equals(operator) || "46009".equals(operator))
                && hasConfigFile(context, "china_unicom.xml");
    }

    public static boolean hasConfigFile(Context context, String name) {
        try {
            context.getAssets().open(name).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static String getConfigValue(Context context, String name) {
        return read(context, "mmpay.xml", name);
    }

    public static String getValue(Context context, String name) {
        return read(context, "china_telecom.xml", name);
    }

    private static String read(Context context, String file, String name) {
        try {
            InputStream in = context.getAssets().open(file);
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event == XmlPullParser.START_TAG && name.equals(parser.getName())) {
                        return parser.nextText().trim();
                    }
                }
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }
}
