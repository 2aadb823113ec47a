// Stand-in for the 360 SDK's channel-config task (SDK-internal): asks the config address for the
// SMS channels' priorities, limits and switches (JSON: error_code, offline_switch, ydpriority,
// ltpriority, dxpriority, time, day_limit{}, month_limit{}, payment_switch{}).
package com.qihoo.gamecenter.sdk.pay.offline;

import android.content.Context;

import com.qihoo.gamecenter.sdk.common.http.BaseHttpTask;
import com.qihoo.gamecenter.sdk.common.utils.DensityUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class ChannelConfigTask extends BaseHttpTask {
    public ChannelConfigTask(Context context, Callback callback) {
        super(context, callback, true);
    }

    protected String getUrl() {
        return "https://pay.example/internal/channel_config.json";
    }

    protected Map getParams(Context context, String... params) {
        Map<String, String> map = new TreeMap<String, String>();
        map.put("app_key", DensityUtils.getAppKey(context));
        return map;
    }

    protected Object parseResponse(JSONObject response) {
        return new ChannelConfig(response);
    }

    public static class ChannelConfig {
        private final JSONObject json;

        ChannelConfig(JSONObject json) {
            this.json = json;
        }

        public boolean isValid() {
            return json.optInt("error_code", -1) == 0;
        }

        public String getOfflineSwitch() {
            return json.optString("offline_switch");
        }

        public String getYdPriority() {
            return json.optString("ydpriority");
        }

        public String getLtPriority() {
            return json.optString("ltpriority");
        }

        public String getDxPriority() {
            return json.optString("dxpriority");
        }

        public String getServerTime() {
            return json.optString("time");
        }

        public HashMap<String, String> getDayLimits() {
            return map("day_limit");
        }

        public HashMap<String, String> getMonthLimits() {
            return map("month_limit");
        }

        public HashMap<String, String> getPaymentSwitches() {
            return map("payment_switch");
        }

        private HashMap<String, String> map(String name) {
            HashMap<String, String> map = new HashMap<String, String>();
            JSONObject object = json.optJSONObject(name);
            for (Iterator<String> keys = object == null ? null : object.keys(); keys != null && keys.hasNext();) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
            return map;
        }
    }
}
