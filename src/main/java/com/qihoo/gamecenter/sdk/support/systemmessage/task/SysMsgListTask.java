/*
 * Requests one page of a user's system messages and parses it into a ListResult. That result holds
 * the messages, whether more remain, and which messages are unread. buildRequestUrl takes user id,
 * last message id and direction as positional arguments and signs them against the get_list
 * endpoint. parseResponse copies error fields, reads the more flag and walks the msgs array,
 * counting unread messages as it goes.
 */
package com.qihoo.gamecenter.sdk.support.systemmessage.task;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.common.util.DensityUtils;
import com.qihoo.gamecenter.sdk.support.systemmessage.SystemMessage;
import com.qihoo.gamecenter.sdk.support.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SysMsgListTask
        extends BaseTask {
    private static final String tag = "GetSysMsgListTask";
    private static final String url_messagelist = "http://msg.mgame.example/msg/get_list.json";

    private static int requestCount = 0;

    public SysMsgListTask(Context context, BaseTask.Listener listener) {
        super(context, listener, false);
    }

    @Override
    protected String buildRequestUrl(Context ctx, String... args) {
        String userId = getArg(0, args);
        String lastMessageId = getArg(1, args);
        String direction = getArg(2, args);

        String url = null;
        // User id and direction are required; a missing last id alone does not block the request.
        if ((!(TextUtils.isEmpty(userId))) && (!(TextUtils.isEmpty(direction)))) {
            if (TextUtils.isEmpty(lastMessageId)) {
                // With args ("u1", null, "d"), last_id is sent as "0".
                lastMessageId = "0";
            }
            TreeMap<String, String> params = new TreeMap<String, String>();
            params.put("app_key", DensityUtils.getAppKey(ctx));
            params.put("user_id", userId);
            params.put("last_id", lastMessageId);
            params.put("dir", direction);

            String secret = DensityUtils.getSecret(ctx);
            String query = DensityUtils.buildSignedQuery(params, secret);
            url = url_messagelist + "?" + query;

            LogUtil.i(tag, "req url = " + url);
        }
        return url;
    }

    @Override
    protected Object parseResult(JSONObject object) {
        return parseResponse(object);
    }

    protected ListResult parseResponse(JSONObject object) {
        ListResult result = null;
        if (object != null) {
            result = new ListResult();

            result.errorCode = object.optInt("error_code", -1);
            result.errorMessage = object.optString("error");
            // hasMore is true only when more equals 1; a missing key defaults to 0, so false.
            result.hasMore = (1 == object.optInt("more", 0));
            try {
                JSONArray messages = object.optJSONArray("msgs");
                if (messages != null) {
                    int total = messages.length();
                    for (int i = 0; i < total; i++) {
                        SystemMessage sm = new SystemMessage();
                        // A non-object element throws, and the catch keeps whatever messages were
                        // added before it.
                        sm.parse(messages.getJSONObject(i));
                        result.messages.add(sm);

                        // Unread messages raise newCount and add their id to the set. Two unread
                        // messages sharing id "7" give newCount 2 but only one entry in unreadIds.
                        if (!sm.read) {
                            result.newCount += 1;
                            result.unreadIds.add(sm.id);
                        }
                    }
                }
            } catch (Exception ex) {
                LogUtil.e(tag, ex.toString());
            }

        }

        return result;
    }

    @Override
    protected Map getHeaders(Context ctx, String... args) {
        return null;
    }

    @Override
    protected String getPostData() {
        return null;
    }

    /**
     * Static nested holder filled directly by parseResponse; a null reply produces no ListResult
     * at all.
     */
    public static class ListResult {
        private int errorCode = -1;
        private String errorMessage;

        private int newCount = 0;
        private boolean hasMore = false;
        private List<SystemMessage> messages = new ArrayList<SystemMessage>();
        private HashSet<String> unreadIds = new HashSet<String>();

        /**
         * True only for these six error codes; the default -1 and any other code give false.
         */
        public boolean isSessionExpired() {
            return (this.errorCode == 4010201) || (this.errorCode == 4010202)
                    || (this.errorCode == 4009911) || (this.errorCode == 4009912)
                    || (this.errorCode == 4009914) || (this.errorCode == 4009913);
        }

        public List<SystemMessage> getMessages() {
            return messages;
        }

        /**
         * Takes the id of the final message in reply order, or null when the page is empty. A null
         * passed back as the second argument of buildRequestUrl is sent as "0".
         */
        public String getLastMessageId() {
            String lastId = null;
            int size = messages.size();
            if (size > 0) {
                lastId = messages.get(size - 1).id;
            }
            return lastId;
        }

        public int getUnreadCount() {
            return newCount;
        }

        public boolean hasMoreMessages() {
            return hasMore;
        }

        /**
         * Returns the live set rather than a copy.
         */
        public Set<String> getUnreadIds() {
            return unreadIds;
        }
    }
}
