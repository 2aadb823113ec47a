package com.qihoo.gamecenter.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.common.CallbackRegistry;
import com.qihoo.gamecenter.sdk.common.account.AppInfo;
import com.qihoo.gamecenter.sdk.common.utils.CryptoUtils;
import com.qihoo.gamecenter.sdk.social.plugin.modules.friendlist.RankInfo;
import com.qihoo.gamecenter.sdk.social.plugin.modules.friendlist.dialog.FriendInfoDialog;
import com.qihoo.gamecenter.sdk.social.plugin.modules.friendlist.rank.FriendRankListAdapter;
import com.qihoo.gamecenter.sdk.support.share3rd.logic.ShareLogic;
import com.qihoo.gamecenter.sdk.support.share3rd.logic.ShareResult;
import com.qihoo.gamecenter.sdk.support.share3rd.sinaweibo.CheckBindSinaWeiboTask;
import com.qihoo.gamecenter.sdk.support.share3rd.sinaweibo.weibobind.WebViewHelper;
import com.qihoo.gamecenter.sdk.support.systemmessage.task.SysMsgListTask;
import com.qihoo.gamecenter.sdk.suspend.service.LocalService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The 360 support, social and suspend layers joined to an activity, their servers a StandInServer. */
@RunWith(RobolectricTestRunner.class)
public class QihooSupportTest {
    private StandInServer server;
    private Activity activity;
    private final List<String> finished = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** The bind-status server: its answer is encrypted under the key that the request carries. */
    private void answerBindStatus(int status) {
        server.answers.put("/11/sinaweibo/gettoken", params -> CryptoUtils.encrypt(
                "{\"errno\":0,\"data\":{\"status\":" + status + ",\"bindurl\":\"http://bind\"}}",
                new String(Base64.decode(params.get("k"), Base64.NO_WRAP))));
    }

    @Test
    public void weiboBindCheckAnswersABoundUserAndSendsOthersToBind() throws Exception {
        answerBindStatus(1);
        new CheckBindSinaWeiboTask(activity).execute(activity, new Intent(), finished::add);
        StandInServer.await(() -> !finished.isEmpty());
        JSONObject bound = new JSONObject(finished.get(0));
        assertEquals(1, bound.getJSONObject("data").getInt("status"));
        assertFalse(bound.getJSONObject("data").has("bindurl"));

        answerBindStatus(-11);
        new CheckBindSinaWeiboTask(activity).execute(activity, new Intent(), finished::add);
        StandInServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent bind = shadowOf(activity).getNextStartedActivity();
        assertEquals(2071, bind.getIntExtra("function_code", 0));
        assertEquals("http://bind", bind.getStringExtra("weibo_bind_url"));
        CallbackRegistry.getCallback(bind.getLongExtra("callback_id", 0)).onFinished("done");
        assertEquals(1, new JSONObject(finished.get(1)).getJSONObject("data").getInt("status"));
    }

    @Test
    public void bindPageGetsTheLoginCookies() {
        String url = "http://bind.vendor.example/page";
        assertFalse(WebViewHelper.setCookie(activity, url, null));
        assertTrue(WebViewHelper.setCookie(activity, url, new String[] {"Q=q1", "T=t1"}));
        assertTrue(WebViewHelper.isCookiesSynced(url));
        WebViewHelper.clearCookie(activity);
        assertFalse(WebViewHelper.isCookiesSynced(url));
    }

    @Test
    public void systemMessageListCountsTheUnreadMessages() throws Exception {
        Object[] answer = new Object[3];
        new SysMsgListTask(activity, (code, message, result) -> answer[0] = code).execute("user");
        StandInServer.await(() -> answer[0] != null);
        assertEquals(1, answer[0]);

        server.answer("/msg/get_list.json", "{\"error_code\":0,\"more\":1,\"msgs\":[{\"id\":\"1\",\"is_read\":0},{\"id\":\"2\",\"is_read\":1}]}");
        new SysMsgListTask(activity, (code, message, result) -> answer[2] = result).execute("user", null, "1");
        StandInServer.await(() -> answer[2] != null);
        SysMsgListTask.ListResult list = (SysMsgListTask.ListResult) answer[2];
        assertEquals(1, list.getUnreadCount());
        assertTrue(list.getUnreadIds().contains("1"));
        assertEquals("2", list.getLastMessageId());
        assertTrue(list.hasMoreMessages());
        assertEquals("0", server.requests.get(0).get("last_id"));
        assertEquals("GET", server.requests.get(0).get("method"));
    }

    @Test
    public void shareFetchesItsInfoThenCopiesAndWeiboIsCancelled() throws Exception {
        server.answer("/share/info.json", "{\"errno\":0,\"data\":{\"urllist\":[{\"way\":\"other\"},"
                + "{\"way\":\"default\",\"url\":\"http://u\",\"title\":\"T\",\"desc\":\"D\"}]}}");
        List<ShareResult> results = new ArrayList<>();
        ShareLogic share = new ShareLogic();
        share.prepareShare(activity, null, null, null, null, null, "sdklocalslot:5:9", "id");
        assertTrue(share.shareToClipboard(activity, results::add));
        assertFalse(share.shareBySms(activity, results::add));
        StandInServer.await(() -> !results.isEmpty());
        assertEquals(2, results.get(0).status);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("T：D http://u", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("5", server.requests.get(0).get("slot_type"));

        share.shareToSinaWeibo(activity, results::add);
        StandInServer.await(() -> results.size() == 2);
        assertEquals(-1, results.get(1).status);
        assertEquals("user canceled", results.get(1).message);
    }

    @Test
    public void rankRowsShowTheRankBadgeAndMarkTheSignedInPlayer() {
        AppInfo.qid = "me";
        FriendRankListAdapter adapter = new FriendRankListAdapter(activity, new ListView(activity), 20, new Intent());
        adapter.setHighlightedId("me");
        View row = adapter.createItemView(activity, 0);
        RankInfo me = new RankInfo();
        me.userId = "me";
        me.name = "Me";
        me.rank = 1;
        adapter.bindItemData(0, row, 0, null, me);
        assertEquals(View.VISIBLE, row.findViewById(10000007).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(10000070).getVisibility());
        assertEquals("Me", ((TextView) row.findViewById(10000128)).getText().toString());

        RankInfo other = new RankInfo();
        other.userId = "other";
        other.rank = 5;
        adapter.bindItemData(0, row, 0, null, other);
        assertEquals(View.GONE, row.findViewById(10000007).getVisibility());
        assertEquals(View.GONE, row.findViewById(10000070).getVisibility());
        assertEquals("5", ((TextView) row.findViewById(10000010)).getText().toString());
        assertEquals(View.GONE, row.findViewById(10000128).getVisibility());
    }

    @Test
    public void friendInfoDialogTogglesAndConfirms() {
        FriendInfoDialog dialog = new FriendInfoDialog(activity);
        dialog.addText("title", "content");
        dialog.setToggle("more", false);
        List<View> clicks = new ArrayList<>();
        dialog.setConfirmButton("OK", clicks::add);
        dialog.show();
        dialog.findViewById(10000043).performClick();
        assertTrue(dialog.isExpanded());
        assertEquals("content", ((TextView) dialog.findViewById(10000038)).getText().toString());
        dialog.findViewById(10000047).performClick();
        assertEquals(1, clicks.size());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void localServiceKeepsTheFloatWindowsMessageState() {
        LocalService service = LocalService.getInstance(activity);
        service.start();
        activity.sendBroadcast(new Intent("action_receive_new_system_message").putExtra("packagename", "p"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.hasSystemMessage());
        assertTrue(activity.getSharedPreferences("float_message_flags", 0).getBoolean("system_p", false));

        activity.sendBroadcast(new Intent("action_no_new_system_message").putExtra("packagename", "p"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(service.hasSystemMessage());
        service.reset();
        activity.sendBroadcast(new Intent("action_receive_new_system_message").putExtra("packagename", "p"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(service.hasSystemMessage());
    }
}
