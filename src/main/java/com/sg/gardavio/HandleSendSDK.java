package com.sg.gardavio;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.lannolix.minismspay.SshellPayment;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.CallbackRegistry;
import com.qihoo.gamecenter.sdk.login.plugin.util.PluginTokenUtils;
import com.qihoo.gamecenter.sdk.login.plugin.util.PluginUtils;
import com.qihoo.order.ParamBuilder;
import com.sg.gardavio.core.util.GMessage;
import com.sg.gardavio.core.util.GPayData;
import com.sg.gardavio.core.util.GRecord;
import com.sg.gardavio.gameLogic.game.GActiveGiftsData;
import com.sg.gardavio.gameLogic.game.GPlayData;
import com.sg.gardavio.gameLogic.server.ReadServer;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import mm.sms.purchasesdk.PayCallback;
import mm.sms.purchasesdk.PurchaseCallbacks;
import mm.sms.purchasesdk.dialog.TextStyle;
import mm.sms.purchasesdk.payment.PaymentRequest;
import mm.sms.purchasesdk.payment.PaymentResponse;
import mm.sms.purchasesdk.util.PurchaseUtil;

/**
 * The game's bridge to the phone: start-up, the phone's dialogs, purchases, analytics and the
 * channel SDKs. Purchases go to the payment layer of the channel and SIM (360, MM SMS, Sshell SMS)
 * and always end in GMessage.success() or GMessage.fail().
 */
public class HandleSendSDK {
	private static HandleSendSDK instance;

	public static HandleSendSDK getInstance() {
		if (instance == null)
			instance = new HandleSendSDK();
		return instance;
	}

	/** Runs once, on the UI thread, after libGDX is initialized (Gdx.files is ready). */
	public void init() {
		MainActivity me = MainActivity.me;
		SharePreSave.initData(me);
		ReadConfig.readConfig();
		GMessage.initMessageInfo(ReadConfig.getChannelId());
		GPayData.initPayData();
		// The channel server's answer rewrites record 1, so the saved record is read first.
		GRecord.readRecord(1);
		ReadServer.readData();
		TalkingDataGA.init(me, me.getPackageName(), String.valueOf(ReadConfig.getChannelId()));
		PurchaseUtil.context = me;
		SshellPayment.payActivity = me;
	}

	public void exitDialog() {
		getDialog(4);
	}

	public void onPause() {
	}

	public void onResume() {
	}

	/** Shows the dialog with NoticeDilog's id: 0 about, 1 help, 4 exit, 5 toast, 6 exchange code, 7 name. */
	public void getDialog(final int id) {
		final MainActivity me = MainActivity.me;
		me.runOnUiThread(() -> {
			switch (id) {
			case 0:
				message("关于", me.getApplicationInfo().loadLabel(me.getPackageManager()) + " " + GMain.dialog.getVersion());
				break;
			case 1:
				message("帮助", "拖动屏幕控制战机，消灭敌机。");
				break;
			case 4:
				new AlertDialog.Builder(me).setTitle("退出游戏").setMessage("确定退出游戏吗？")
						.setPositiveButton("确定", (dialog, which) -> me.finish())
						.setNegativeButton("取消", null).show();
				break;
			case 5:
				Toast.makeText(me, NoticeDilog.toastInfo, NoticeDilog.time).show();
				break;
			case 6:
				input("请输入兑换码", GActiveGiftsData::getActiveGifts);
				break;
			case 7:
				input("请输入名称", GPlayData::setUserName);
				break;
			}
		});
	}

	private void message(String title, String text) {
		new AlertDialog.Builder(MainActivity.me).setTitle(title).setMessage(text).setPositiveButton("确定", null).show();
	}

	/** A text field; on OK the text goes to done on the game's thread. */
	private void input(String title, final Consumer<String> done) {
		final EditText text = new EditText(MainActivity.me);
		new AlertDialog.Builder(MainActivity.me).setTitle(title).setView(text)
				.setPositiveButton("确定", (dialog, which) -> {
					final String value = text.getText().toString();
					Gdx.app.postRunnable(() -> done.accept(value));
				})
				.setNegativeButton("取消", null).show();
	}

	/** Buys payIndex with GPayData's code for the SIM's operator; the answer goes to GMessage. */
	public void sendMessage(final int payIndex) {
		MainActivity.me.runOnUiThread(() -> {
			try {
				int operator = payOperator();
				String name = GPayData.getPayName(payIndex);
				int price = GPayData.getPrice(payIndex);
				if (GMessage.isHave360SDK)
					qihooPay(name, price);
				else if (getOperatorId() == 0 && isMMChannel())
					mmPay(GPayData.getPayCode(payIndex, GPayData.CMCC_MM), name, price);
				else
					smsPay(GPayData.getPayCode(payIndex, operator), price);
			} catch (RuntimeException e) { // no pay data for payIndex
				e.printStackTrace();
				GMessage.fail();
			}
		});
	}

	private static void answer(boolean paid) {
		if (paid)
			GMessage.success();
		else
			GMessage.fail();
	}

	private static boolean isMMChannel() {
		int channel = GMessage.getChannel();
		return channel == GMessage.CHANNEL_MM || channel == GMessage.CHANNEL_MMWF || channel == GMessage.CHANNEL_NOTITTLE_MM;
	}

	/** The 360 SDK's offline pay in its container activity; the result comes back under callback_id. */
	private void qihooPay(String name, int price) {
		MainActivity me = MainActivity.me;
		me.startActivity(new Intent(me, ContainerActivity.class).putExtra("amount", String.valueOf(price))
				.putExtra("product_name", name)
				.putExtra("callback_id", CallbackRegistry.register(data -> answer(data.contains("\"error_code\":0,")))));
	}

	/** MM's SMS purchase: the dialogs show name and price, the pay SMS carries the MM pay code. */
	private void mmPay(String payCode, String name, int price) {
		HashMap content = new HashMap();
		content.put("product", text("道具：", name));
		content.put("totalprice", text("价格：", price / 100.0 + "元"));
		new PurchaseCallbacks(new Handler(Looper.getMainLooper(), msg -> {
			int code = ((PayCallback) msg.obj).getResultCode();
			answer(code == 1000 || code == 1001);
			return true;
		})).order(new PaymentRequest(new PaymentResponse(content), 1, payCode));
	}

	private static TextStyle text(String label, String value) {
		TextStyle style = new TextStyle();
		style.label = label;
		style.mValue = value;
		return style;
	}

	/** The Sshell SMS pay (Unicom, Telecom; China Mobile through MM's YPPurchase), order ids from ParamBuilder. */
	private void smsPay(String payCode, int price) {
		MainActivity me = MainActivity.me;
		Map params = ParamBuilder.buildParams("ss", String.valueOf(GMessage.getChannel()));
		params.put("channelId", params.get("channelid"));
		params.put("customorderno", params.get("cpDefine"));
		params.put("productId", payCode);
		params.put("appKey", GPayData.getAppKey());
		params.put("money", String.valueOf(price));
		params.put("gameName", me.getApplicationInfo().loadLabel(me.getPackageManager()).toString());
		int operator = getOperatorId();
		SshellPayment.simType = operator < 0 ? -1 : (operator + 2) % 3;
		SshellPayment.orderParams = params;
		SshellPayment.topActivityName = me.getClass().getName();
		SshellPayment.payListener = (code, msg) -> answer(code == 0);
		SshellPayment.messageHandler.sendEmptyMessage(1);
	}

	public void moreGame() {
	}

	public void IntentUrl(String url) {
		MainActivity.me.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/** The SIM's operator: 0 China Mobile, 1 China Unicom, 2 China Telecom, -1 none known. */
	public int getOperatorId() {
		TelephonyManager tm = (TelephonyManager) MainActivity.me.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = tm.getSimOperator();
		if (operator == null)
			return -1;
		switch (operator) {
		case "46000": case "46002": case "46004": case "46007": case "46008":
			return 0;
		case "46001": case "46006": case "46009":
			return 1;
		case "46003": case "46005": case "46011":
			return 2;
		}
		return -1;
	}

	/** GPayData's operator for the SIM: China Mobile's MM codes when the channel server says MM. */
	private int payOperator() {
		switch (getOperatorId()) {
		case 0:
			return ReadServer.isMM() ? GPayData.CMCC_MM : GPayData.CMCC_GD;
		case 1:
			return GPayData.CUCC;
		case 2:
			return GPayData.CTCC;
		}
		return -1;
	}

	/** 360 sign-in; a token is checked with 360 off the UI thread, and a known player gets the 360 gift. */
	public void logQihooSDK() {
		final MainActivity me = MainActivity.me;
		me.runOnUiThread(() -> PluginUtils.dispatch(me, new Intent().putExtra("function_code", 257), data -> {
			String token = data.isEmpty() ? null : PluginTokenUtils.getAccessToken();
			if (token == null)
				return;
			new Thread(() -> {
				if (HttpClient.verify_360(token) != null)
					Gdx.app.postRunnable(() -> {
						GPlayData.setGot360Gifts(true);
						GRecord.writeRecord(1);
					});
			}).start();
		}));
	}
}
