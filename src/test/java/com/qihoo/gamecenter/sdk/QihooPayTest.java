package com.qihoo.gamecenter.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.util.Base64;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.common.BaseActivityControl;
import com.qihoo.gamecenter.sdk.common.CallbackActivity;
import com.qihoo.gamecenter.sdk.common.IActivityControl;
import com.qihoo.gamecenter.sdk.common.account.AppInfo;
import com.qihoo.gamecenter.sdk.common.utils.CryptoUtils;
import com.qihoo.gamecenter.sdk.login.plugin.util.PluginTokenUtils;
import com.qihoo.gamecenter.sdk.pay.PayProcessor;
import com.qihoo.gamecenter.sdk.pay.PayRecord;
import com.qihoo.gamecenter.sdk.pay.WalletRecord;
import com.qihoo.gamecenter.sdk.pay.a.PayRecordAdapter;
import com.qihoo.gamecenter.sdk.pay.a.WalletRecordAdapter;
import com.qihoo.gamecenter.sdk.pay.accountsetting.view.AccountSettingMainContentView;
import com.qihoo.gamecenter.sdk.pay.b.AlipayPayment;
import com.qihoo.gamecenter.sdk.pay.config.ConfigSyncTask;
import com.qihoo.gamecenter.sdk.pay.limit.FeedbackListTask;
import com.qihoo.gamecenter.sdk.pay.limit.QiHooCoinOrderTask;
import com.qihoo.gamecenter.sdk.pay.limit.QueryCouponTask;
import com.qihoo.gamecenter.sdk.pay.limit.SendSmsPayTask;
import com.qihoo.gamecenter.sdk.pay.limit.SetRiskLimitTask;
import com.qihoo.gamecenter.sdk.pay.modules.AccountModule;
import com.qihoo.gamecenter.sdk.pay.modules.OfflinePayTask;
import com.qihoo.gamecenter.sdk.pay.modules.PrefetchModule;
import com.qihoo.gamecenter.sdk.pay.password.SetPayPasswordHelper;
import com.qihoo.gamecenter.sdk.pay.password.VerifyPayPasswordHelper;
import com.qihoo.gamecenter.sdk.pay.prefetch.PrefetchCache;
import com.qihoo.gamecenter.sdk.pay.sms.SmsPayFloater;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/** The 360 pay layer joined to a host activity, its servers a StandInServer. */
@RunWith(RobolectricTestRunner.class)
public class QihooPayTest {
    /** The SDK's container activity: takes a module's control, hands results on. */
    public static class Host extends Activity implements IActivityControl, CallbackActivity {
        BaseActivityControl control;
        String result;

        public void setActivityControl(IActivityControl control) {
            this.control = (BaseActivityControl) control;
        }

        public void execCallback(String result) {
            this.result = result;
        }
    }

    private StandInServer server;
    private Host host;
    private final Object[] answer = new Object[3];

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        host = Robolectric.buildActivity(Host.class).setup().get();
        AppInfo.qid = null;
        AppInfo.cookies = new String[] {"", ""};
        PluginTokenUtils.token = PluginTokenUtils.accessToken = null;
    }

    @After
    public void tearDown() {
        server.close();
    }

    private void keep(int code, String message, Object result) {
        answer[0] = code;
        answer[1] = message;
        answer[2] = result;
    }

    @Test
    public void configSyncSendsTheEncryptedSignedEnvelopeAndSortsTheChannels() throws Exception {
        server.answer("/internal/dj_config.json", "{\"error_code\":0,\"sp\":[{\"code\":\"A\",\"type\":\"1\",\"priority\":\"2\","
                + "\"hotline\":\"400\"},{\"code\":\"B\",\"type\":\"1\",\"priority\":\"1\"},{\"code\":\"C\",\"type\":\"9\"}]}");
        new ConfigSyncTask(host, this::keep).execute();
        StandInServer.await(() -> answer[0] != null);

        ConfigSyncTask.ConfigResult result = (ConfigSyncTask.ConfigResult) answer[2];
        assertTrue(result.isSuccess());
        assertEquals("A:B:C:", result.getCodes());
        assertEquals("B:A:", result.getType1Codes());
        assertNull(result.getType2Codes());
        assertEquals("400", result.getHotlines().get("A"));
        Map<String, String> request = server.requests.get(0);
        String key = new String(Base64.decode(request.get("k"), Base64.NO_WRAP));
        assertTrue(CryptoUtils.decrypt(request.get("d"), key).matches("ts=\\d+&sign=[0-9a-f]{32}"));
    }

    @Test
    public void riskLimitNeedsAllItsArgumentsAndReadsTheAnswer() throws Exception {
        new SetRiskLimitTask(host, this::keep).execute("qid", "token");
        StandInServer.await(() -> answer[0] != null);
        assertEquals(1, answer[0]);
        assertTrue(server.requests.isEmpty());

        answer[0] = null;
        server.answer("/bankpay/set_limit_v2.json", "{\"error_code\":0}");
        new SetRiskLimitTask(host, this::keep).execute("qid", "token", "100", "1", "pwdtoken");
        StandInServer.await(() -> answer[0] != null);
        assertTrue(((SetRiskLimitTask.LimitResult) answer[2]).isSuccess());
        assertEquals("POST", server.requests.get(0).get("method"));

        server.close();
        answer[0] = null;
        new SetRiskLimitTask(host, this::keep).execute("qid", "token", "100", "1", "pwdtoken");
        StandInServer.await(() -> answer[0] != null);
        assertEquals(-1, answer[0]);
    }

    @Test
    public void couponsFromTheServerFillTheWalletRows() throws Exception {
        server.answer("/coupon/query.json", "{\"error_code\":0,\"coupons\":[{\"code\":\"c1\",\"balance\":\"5\","
                + "\"coupon_status\":\"2\",\"valid_apps\":[\"app\"]}]}");
        new QueryCouponTask(host, this::keep).execute("qid", "token", "1", "1", "0");
        StandInServer.await(() -> answer[0] != null);
        ArrayList<WalletRecord> coupons = ((QueryCouponTask.CouponQueryResult) answer[2]).getCoupons();
        assertEquals("used", coupons.get(0).status);

        WalletRecordAdapter adapter = new WalletRecordAdapter(host, false);
        adapter.setData(coupons);
        TextView row = (TextView) adapter.getView(0, null, null);
        assertTrue(row.getText().toString().startsWith("c1 5"));
        assertFalse(adapter.isEnabled(0));
    }

    @Test
    public void payRecordRowsExpandOnlyAtTheSelectedPosition() {
        PayRecordAdapter adapter = new PayRecordAdapter(host, new Intent());
        adapter.setData(new ArrayList<>(Arrays.asList(new PayRecord(), new PayRecord())));
        adapter.expandPosition(1);
        assertTrue(adapter.isItemExpanded(adapter.getView(1, null, null)));
        assertFalse(adapter.isItemExpanded(adapter.getView(0, adapter.getLastClickedView(), null)));
        assertNull(adapter.getRecord(2));
    }

    @Test
    public void coinOrderPostsTheSignedForm() throws Exception {
        server.answer("/internal/mobile_pay.json", "{\"order_id\":\"o1\"}");
        Intent intent = new Intent().putExtra("pay_amount", "100").putExtra("product_id", "p1");
        Object body = new QiHooCoinOrderTask(host, intent).execute((Object[]) new String[0]).get();
        assertEquals("{\"order_id\":\"o1\"}", body);
        Map<String, String> form = server.requests.get(0);
        assertEquals("MOBILE_QCOIN", form.get("bank_code"));
        assertEquals("100", form.get("amount"));
        assertTrue(form.get("sign").matches("[0-9a-f]{32}"));
    }

    @Test
    public void feedbackListGetsTheSignedQuery() throws Exception {
        server.answer("/feedback/my_list.json", "{\"error_code\":0}");
        Object body = new FeedbackListTask() {{ context = host; }}.execute((Object[]) new String[0]).get();
        assertEquals("{\"error_code\":0}", body);
        Map<String, String> query = server.requests.get(0);
        assertEquals("GET", query.get("method"));
        assertTrue(query.get("sign").matches("[0-9a-f]{32}"));
    }

    static String texts(android.view.View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    private PayProcessor.PayCallback statusKeeper() {
        return new PayProcessor.PayCallback() {
            public void onPayStatus(PayProcessor.PayStatus status, String order, String message) {
                keep(status.ordinal(), message, status);
            }

            public void onResult(PayProcessor.PayStatus status, String order, String message) {
                keep(status.ordinal(), message, status);
            }
        };
    }

    @Test
    public void alipayOrdersThenPaysAndAnswersUnpaid() throws Exception {
        server.answer("/internal/order.json", "{\"error_code\":0,\"code\":\"success\",\"paydata\":\"x\",\"order_id\":\"o1\"}");
        new AlipayPayment().startPay(host, "order-data", statusKeeper());
        StandInServer.await(() -> answer[0] != null);
        assertEquals(PayProcessor.PayStatus.FAILURE, answer[2]);
        assertEquals("order-data", server.requests.get(0).get("data"));

        answer[0] = null;
        server.answer("/internal/order.json", "{\"error_code\":4010201}");
        new AlipayPayment().startPay(host, "order-data", statusKeeper());
        StandInServer.await(() -> answer[0] != null);
        assertEquals(PayProcessor.PayStatus.TOKEN_INVALID, answer[2]);
    }

    @Test
    public void payPasswordIsCheckedByTheServer() throws Exception {
        AppInfo.cookies = new String[] {"Q=pc", "T=uc"};
        server.answer("/qcoin/verify_mobile_pwd.json", "{\"error_code\":2545,\"error_msg\":\"wrong\"}");
        Intent intent = new Intent().putExtra("pay_pwd", "1234").putExtra("qihoo_user_id", "42");
        new VerifyPayPasswordHelper(host).verifyPayPassword(intent, statusKeeper());
        StandInServer.await(() -> answer[0] != null);
        assertEquals(PayProcessor.PayStatus.MOBILE_PAY_PWD_ERROR, answer[2]);
        assertEquals("pc", server.requests.get(0).get("pc"));

        answer[0] = null;
        server.answer("/qcoin/verify_mobile_pwd.json", "{\"error_code\":0,\"token\":\"tk\"}");
        new VerifyPayPasswordHelper(host).verifyPayPassword(intent, statusKeeper());
        StandInServer.await(() -> answer[0] != null);
        assertEquals(PayProcessor.PayStatus.VERIFY_MOBILE_PAY_PWD_SUCCESS, answer[2]);
        assertEquals("tk", answer[1]);
    }

    @Test
    public void settingThePayPasswordReportsBackOnlyWhenSignedIn() throws Exception {
        List<Object> actions = new ArrayList<>();
        SetPayPasswordHelper helper = new SetPayPasswordHelper(host);
        helper.setPayCallback((action, view, args) -> actions.add(action + ":" + args[0]));
        helper.setPayPassword(false);
        assertEquals("用户未登录", ShadowToast.getTextOfLatestToast());

        AppInfo.qid = "42";
        helper.setPayPassword(false);
        StandInServer.await(() -> !actions.isEmpty());
        assertEquals(Arrays.asList("65312:1"), actions);
    }

    @Test
    public void smsPayFloatPaysUnpaidShowsTheFailureAndCloses() {
        Intent intent = new Intent().putExtra("amount", "100");
        SmsPayFloater floater = new SmsPayFloater(host, intent, "UNICOM_SMS", "LTWSD");
        floater.show();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        floater.onAction(65291, host.getWindow().getDecorView(), "UNICOM_SMS");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.Dialog response = ShadowDialog.getLatestDialog();
        assertTrue(response.isShowing());
        assertTrue(texts(response.getWindow().getDecorView()).contains("支付失败\nunpaid"));
        assertNull(host.result);

        floater.onAction(65285, null);
        assertTrue(host.result.contains("\"error_code\":1"));
        assertTrue(host.isFinishing());
    }

    @Test
    public void smsPayFloaterShowsTheOrdersAmountAndItsOtherPaymentTakesIt() {
        Host container = Robolectric.buildActivity(Host.class, new Intent().putExtra("amount", "6")).setup().get();
        SmsPayFloater floater = new SmsPayFloater(container, container.getIntent(), "UNICOM_SMS", "LTWSD");
        List<Object> actions = new ArrayList<>();
        floater.setActionListener((action, view, args) -> actions.add(action + ":" + args[0]));
        floater.show();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("|6|")); // the amount

        floater.onAction(65285, null, Boolean.TRUE); // closing asks: quit or another payment
        android.view.ViewGroup buttons = (android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        android.view.View other = buttons;
        while (!(other instanceof TextView))
            other = ((android.view.ViewGroup) other).getChildAt(((android.view.ViewGroup) other).getChildCount() - 1);
        assertEquals("其他支付方式", ((TextView) other).getText());
        other.performClick();
        assertEquals(Arrays.asList("65286:6"), actions);
    }

    @Test
    public void smsPaySucceedsWhenItsOwnMessageIsSent() throws Exception {
        SendSmsPayTask.PayCallback callback = new SendSmsPayTask.PayCallback() {
            public void onResult(PayProcessor.PayStatus status, String backData, String message) {
                keep(status.ordinal(), message, status);
            }
        };
        new SendSmsPayTask().startPay(host, new Intent(), "10086", "pay text", callback);
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("10086", sms.getDestinationAddress());
        assertEquals("pay text", sms.getText());
        host.sendBroadcast(new Intent("com.SmsService.send"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(answer[0]);

        sms.getSentIntent().send(Activity.RESULT_OK);
        StandInServer.await(() -> answer[0] != null);
        assertEquals(PayProcessor.PayStatus.SUCCESS, answer[2]);
    }

    @Test
    public void mmSmsPayEndsAtOnceWithTheUnpaidResult() {
        new SmsPayFloater(host, new Intent().putExtra("amount", "100"), "CMCC_SMS", "YDMM").show();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(host.result.contains("\"error_code\":1"));
        assertTrue(host.isFinishing());
    }

    @Test
    public void offlinePaySetsDefaultsSyncsChannelsAndSendsTheGuestToLogin() throws Exception {
        server.answer("/internal/channel_config.json", "{\"error_code\":0,\"ydpriority\":\"YDMM:\",\"day_limit\":{\"YDMM\":\"50\"}}");
        new OfflinePayTask().run(host, new Intent());
        assertEquals("LTWSD:LTYBK:", host.getSharedPreferences("com.qihoopay.sdk.chanelpriority", 0).getString("ltpriority", null));
        assertTrue(host.isFinishing());
        StandInServer.await(() -> "50".equals(host.getSharedPreferences("com.qihoopay.sdk.daylimit", 0).getString("YDMM", null)));
        assertNull(host.getSharedPreferences("com.qihoopay.sdk.monthlimit", 0).getString("YDMM", null));

        Host signedIn = Robolectric.buildActivity(Host.class).setup().get();
        AppInfo.qid = "42";
        PluginTokenUtils.token = PluginTokenUtils.accessToken = "t";
        new OfflinePayTask().run(signedIn, new Intent());
        Intent pay = shadowOf(signedIn).getNextStartedActivity();
        assertEquals(1025, pay.getIntExtra("function_code", 0));
        assertEquals(Arrays.asList("BANK_QUICKPAY", "zfb"), Arrays.asList(pay.getStringArrayExtra("pay_type_definition")));
    }

    @Test
    public void accountModuleShowsTheAccountViewAndRestartsOnAnExpiredLogin() {
        new AccountModule().run(host, new Intent());
        host.control.onCreateControl(null);
        assertTrue(((android.view.ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0)
                instanceof AccountSettingMainContentView);
        host.control.onNewIntentControl(new Intent().putExtra("action_code", 4010201));
        assertTrue(host.isFinishing());
        assertNotNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void prefetchKeepsTheServersPayData() throws Exception {
        server.answer("/pay/prefetch.json", "{\"a\":1}");
        new PrefetchModule().execute(host, new Intent(), null);
        StandInServer.await(() -> PrefetchCache.data != null);
        assertEquals(1, PrefetchCache.data.optInt("a"));
    }
}
