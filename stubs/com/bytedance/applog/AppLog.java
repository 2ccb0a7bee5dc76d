// Stand-in for ByteDance AppLog (the SDK is not served): init keeps the config, and each event is
// logged as the report the SDK would send, with its params and the config's app id and channel.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class AppLog {
    static final String TAG = "AppLog";
    private static InitConfig sConfig;

    // The SDK's own debug log; the stand-in's reports are logged either way.
    public static void setEnableLog(boolean enable) {
    }

    public static void init(Context context, InitConfig config) {
        sConfig = config;
        Log.i(TAG, "init app_id=" + config.appId + " channel=" + config.channel + " app_name=" + config.appName);
    }

    public static void onEventV3(String event) {
        onEventV3(event, null);
    }

    public static void onEventV3(String event, JSONObject params) {
        try {
            JSONObject report = new JSONObject()
                    .put("event", event)
                    .put("params", params == null ? new JSONObject() : params)
                    .put("app_id", sConfig.appId)
                    .put("channel", sConfig.channel);
            Log.i(TAG, report.toString());
        } catch (JSONException e) {
            Log.e(TAG, "event " + event + " not reported", e);
        }
    }
}
