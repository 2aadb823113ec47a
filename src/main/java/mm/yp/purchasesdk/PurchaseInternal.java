/*
 * Runs SDK start-up and delivers billing results. initialize records the package name, checks the
 * app info file and the environment, starts the native library, and then reads the config and
 * queries the server with it. Only when the server answers with content is the config XML parsed
 * by parseInfo, which decrypts values through the native decryptPapaya and stores them in Global.
 * Since decryption is native, NativeLibInitializer.init has to run before parseInfo.
 */
package mm.yp.purchasesdk;

import android.content.Context;
import android.os.Handler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import mm.yp.purchasesdk.config.ConfigReader;
import mm.sms.purchasesdk.fingerprint.IdentifyApp;
import mm.sms.purchasesdk.fingerprint.NativeLibInitializer;
import mm.yp.purchasesdk.report.ErrorReporter;
import mm.yp.purchasesdk.server.ServerConfig;
import mm.yp.purchasesdk.util.AppInfo;
import mm.yp.purchasesdk.util.AppInfoFile;
import mm.yp.purchasesdk.util.EnvironmentChecker;
import mm.yp.purchasesdk.util.Global;
import mm.yp.purchasesdk.util.LogUtil;
import mm.yp.purchasesdk.xml.XmlFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class PurchaseInternal {
	private static final String TAG = PurchaseInternal.class.getSimpleName();
	
	private static boolean initialized = false;
	
	public static int initialize(Context ctx) {
		AppInfo.setPackageName(ctx.getPackageName());
		
		Global.setAppInfoState(AppInfoFile.check());
		Global.setEnvironmentState(EnvironmentChecker.check(ctx));

		// This runs before the app info check, so the native library is set up even when
		// initialize returns 1105.
		NativeLibInitializer.init();
		
		if (!Global.getAppInfoState()) {
			return 1105;
		}
		
		String info = ConfigReader.read();
		// With no config info, the app info state is set to true and initialization still succeeds
		// with 0.
		if (info == null) {
			Global.setAppInfoState(true);
		} else {
			String serverConfig = ServerConfig.query(info);
			
			// A null or blank server answer ends here with success and no parsing. Any other
			// answer clears the app info state and parses the local config info instead.
			if (serverConfig == null || serverConfig.trim().length() <= 0) {
				Global.setAppInfoState(true);
				
				initialized = true;
				
				return 0;
			} else {
				Global.setAppInfoState(false);
				try {
					// The return code of parseInfo, such as 1210, is not used here. Only parse
					// exceptions turn into 1200.
					parseInfo(info);
				} catch (ParserConfigurationException e) {
					e.printStackTrace();
					LogUtil.error(TAG, "failed to read mmpay.xml.ParserConfigurationException ", e);
					return 1200;
				} catch (SAXException e) {
					e.printStackTrace();
					LogUtil.error(TAG, "failed to read mmpay.xml.SAXException ", e);
					return 1200;
				} catch (IOException e) {
					e.printStackTrace();
					LogUtil.error(TAG, "failed to read mmpay.xml.io excetion ", e);
					return 1200;
				}
			}
		}
		
		initialized = true;
		
		return 0;	
	}
	
	/*parse info*/
	public static int parseInfo(String info) throws IOException, ParserConfigurationException, SAXException
	{

		XmlFactory xmlFactory = null;
		Document configDoc = null;
		Element root = null;
		int iapExitCode = 0;
 
		LogUtil.debug(TAG, "enter parsetInfo");
		
		xmlFactory = new XmlFactory();
		ByteArrayInputStream inputStream = new ByteArrayInputStream(
				info.getBytes());
		DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
		try
		{
			// Forbidding DOCTYPE declarations keeps entity definitions out of the parse. A parser
			// without this feature goes on parsing anyway.
			builderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		}
		catch (ParserConfigurationException ignored)
		{
			// parser does not support this feature
		}
		configDoc = builderFactory.newDocumentBuilder()
				.parse(inputStream);
		root = configDoc.getDocumentElement();

		/*Get ProgramId*/
		Element programIdElm = (Element) root.getElementsByTagName("ProgramId").item(0);
		String aProgramId = null;
		// An empty ProgramId element leaves aProgramId null, and that null is still passed to
		// decryptPapaya.
		if(programIdElm.getFirstChild() != null)
		{
			aProgramId = programIdElm.getFirstChild().getNodeValue();
		}
		LogUtil.debug(TAG, "aProgramId = " + aProgramId);
		
		aProgramId = IdentifyApp.decryptPapaya(aProgramId);
		Global.setProgramId(aProgramId);
		LogUtil.debug(TAG, "aProgramId = " + aProgramId);
		
		/*Get Channelcode*/
		Element channelcodeElm = (Element) root.getElementsByTagName("ChannelCode").item(0);
		if (channelcodeElm.getFirstChild() != null) 
		{
			String aChannelcode = channelcodeElm.getFirstChild().getNodeValue();
			aChannelcode = IdentifyApp.decryptPapaya(aChannelcode);
			
			Global.setChannelCode(aChannelcode);
			LogUtil.debug(TAG, "aChannelcode = " + aChannelcode);
		}
		
		/*Get AppID*/
		Element appIDElm = (Element) root.getElementsByTagName("APPID").item(0);
		if (appIDElm.getFirstChild() != null)
		{
			String aAPPID = appIDElm.getFirstChild().getNodeValue();
			aAPPID = IdentifyApp.decryptPapaya(aAPPID);
			
			Global.setAppId(aAPPID);
			LogUtil.debug(TAG, "aAPPID = " + aAPPID);
		}
		
		/*Get Paycode*/
		boolean is_aliasPaycodeExists = false;
		// Searches every alias under every aliasName element for one whose decrypted name equals
		// Global.getPaycode(). The break leaves only the inner loop, so later aliasName groups are
		// still searched and a later match overwrites the alias paycode.
		NodeList aliasPaycodeList = root.getElementsByTagName("aliasName");
		for(int i=0; i < aliasPaycodeList.getLength(); i++)
		{
			Element aliasNameElm = (Element) root.getElementsByTagName("aliasName").item(i);
			NodeList nodes = aliasNameElm.getElementsByTagName("alias");
			LogUtil.debug(TAG, "nodes.getLength() = "+nodes.getLength());
			for(int j=0; j < nodes.getLength(); j++)
			{
				Element nodeElm = (Element)nodes.item(j);
				String name = nodeElm.getAttribute("name");
				String paycode = nodeElm.getAttribute("paycode");
				name = IdentifyApp.decryptPapaya(name);
				LogUtil.debug(TAG, "name = "+name);
				LogUtil.debug(TAG, "Global.getPaycode() = "+Global.getPaycode());
				
				if(name.trim().equals(Global.getPaycode()))
				{
					paycode = IdentifyApp.decryptPapaya(paycode);
					Global.setAliasPaycode(paycode);//set alias_paycode
					LogUtil.debug(TAG, "aliaspaycode = "+paycode);
					is_aliasPaycodeExists = true;
					break;
				}
			}
		}
		// Without a matching alias the result is 1210, and the putchannel aliases are not read.
		if(!is_aliasPaycodeExists)
		{
			iapExitCode = 1210;
		}
		else
		{
			/*Get putchannel*/
			NodeList aliasPutchannelList = root.getElementsByTagName("aliasChannel");
			for(int i=0; i < aliasPutchannelList.getLength(); i++)
			{
				Element aliasNameElm = (Element)root.getElementsByTagName("aliasChannel").item(i);
				NodeList nodes = aliasNameElm.getElementsByTagName("alias");
				LogUtil.debug(TAG, "nodes.getLength() = "+nodes.getLength());
				for(int j=0; j < nodes.getLength(); j++)
				{
					Element nodeElm = (Element)nodes.item(j);
					String name = nodeElm.getAttribute("name");
					String putchannel = nodeElm.getAttribute("putchannel");
					LogUtil.debug(TAG, "name = "+name);
					LogUtil.debug(TAG, "putchannel = "+putchannel);
					LogUtil.debug(TAG, "Global.getPutChannel() = "+Global.getPutChannel());
					
					// Put-channel alias names are compared undecrypted with the current Global put
					// channel. On a match that value is replaced, so later aliases are compared
					// with the new value. An exception from setPutChannel is only logged, and the
					// scan goes on.
					if(name.trim().equals(Global.getPutChannel()))
					{
						try 
						{
							Global.setPutChannel(putchannel);
						} 
						catch (Exception e) 
						{
							LogUtil.error(TAG, "PutChannel Error! you must input 0-1295 numbers", e);
						}
						LogUtil.debug(TAG, "aliasputchannel = "+putchannel);
					}
				}
			}
		}
		
		return iapExitCode;
	}

	
	public static void notifyBillingResult(Handler resultToastHandler, Handler errorReportHandler, BillingListener listener, int aOrderResult)
	{
		// Pending error reports are sent and the reporter is reset before every result is
		// delivered.
		ErrorReporter.report(); 
		ErrorReporter.reset();
		
		// Only 1001 counts as success, and the listener then gets the order paycode and trade ID
		// from Global. Every other code reaches the listener with null values.
		if(1001 == aOrderResult)
		{
			HashMap<String, String> values = new HashMap<String, String>();
			values.put("Paycode", Global.getOrderPaycode());
			values.put("TradeID", Global.getTradeId());
			
			if(aOrderResult == 1001)//1001 success
			{
				listener.onBillingFinish(aOrderResult, values);
			}
		}
		else
		{
			boolean is_auto = false;
			is_auto = PurchaseState.isAuto();
			
			if(is_auto)
			{
				HashMap<String, String> values = new HashMap<String, String>();
			}	
			
			LogUtil.info("PurchaseInternal", " order fail =" + aOrderResult);
			listener.onBillingFinish(aOrderResult, null);
		}
	}
}
