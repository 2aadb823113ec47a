package mm.sms.purchasesdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mm.sms.purchasesdk.dialog.DialogConfigParser;
import mm.sms.purchasesdk.dialog.DialogResources;
import mm.sms.purchasesdk.dialog.ElementStyle;
import mm.sms.purchasesdk.fingerprint.NativeLibInitializer;
import mm.sms.purchasesdk.resource.ResourceReader;
import mm.sms.purchasesdk.sms.SMSReceiver;
import mm.sms.purchasesdk.sms.SmsSender;
import mm.sms.purchasesdk.util.PurchaseUtil;

/** The parts under the MM SMS purchase dialogs: layouts, the send result, the files it reads, the native start. */
@RunWith(RobolectricTestRunner.class)
public class SmsRulesTest {
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.setupActivity(Activity.class);
		PurchaseUtil.context = activity;
	}

	@Test
	public void layoutsParseIntoScaledStyleTrees() {
		DialogConfigParser parser = new DialogConfigParser(activity);
		DialogResources.scale = 2;
		ElementStyle root = parser.loadDialog(DialogResources.RESULT_DIALOG);
		DialogResources.scale = 1;
		assertEquals(900, root.getWidth());
		ElementStyle body = (ElementStyle) root.getChildren().get(root.getChildIds().get(0));
		assertEquals(LinearLayout.VERTICAL, body.getOrientation());
		assertEquals(List.of("RstInfo", "RstInfoDes", "backbutton"), body.getChildIds());
		ElementStyle des = (ElementStyle) body.getChildren().get("RstInfoDes");
		assertEquals(0xfffb6a00, des.getTextColor());
		assertEquals(20, des.getMarginTop());
		assertNull(parser.loadDialog("missing.xml"));
	}

	@Test
	public void theReceiverReportsAFailedSendAndIgnoresALateAnswer() {
		List<Integer> codes = new ArrayList<>();
		Handler handler = new Handler(Looper.getMainLooper(), m -> codes.add(m.arg1));
		activity.registerReceiver(new SMSReceiver(), new IntentFilter(SMSReceiver.sendActionName), Context.RECEIVER_NOT_EXPORTED);
		SMSReceiver.setHandler(handler.obtainMessage());
		activity.sendOrderedBroadcast(new Intent(SMSReceiver.sendActionName), null, null, null, 1, null, null);
		shadowOf(Looper.getMainLooper()).idle();
		SMSReceiver.finished = true;
		SMSReceiver.setHandler(handler.obtainMessage());
		activity.sendOrderedBroadcast(new Intent(SMSReceiver.sendActionName), null, null, null, Activity.RESULT_OK, null, null);
		shadowOf(Looper.getMainLooper()).idle();
		SMSReceiver.finished = false;
		assertEquals(List.of(1110), codes);
	}

	@Test
	public void theAppInfoFileDecidesTheSmsCheck() throws Exception {
		SmsSender sender = new SmsSender();
		assertEquals(1104, sender.checkSmsFile());
		assertTrue(new File(PurchaseUtil.getAppInfoFilePath()).createNewFile());
		assertEquals(1000, sender.checkSmsFile());
	}

	@Test
	public void mmiapXmlIsReadFromTheClassPath() {
		assertTrue(ResourceReader.readMmiapXml().contains("<ProgramId></ProgramId>"));
	}

	/** The native library smsiap is not rebuilt: the start runs up to loading it. */
	@Test(expected = UnsatisfiedLinkError.class)
	public void theNativeStartStopsAtTheLibrary() {
		NativeLibInitializer.init();
	}
}
