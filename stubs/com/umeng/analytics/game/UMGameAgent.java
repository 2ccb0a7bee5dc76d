// Stand-in for Umeng's game agent (not served): each level event is handed on to the served
// MobclickAgent as an event, and logged.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

public class UMGameAgent {
    static final String TAG = "UMGameAgent";
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
        Log.i(TAG, "init");
    }

    public static void startLevel(String level) {
        report("level_start", level);
    }

    public static void finishLevel(String level) {
        report("level_finish", level);
    }

    public static void failLevel(String level) {
        report("level_fail", level);
    }

    public static void setPlayerLevel(int level) {
        report("player_level", Integer.toString(level));
    }

    private static void report(String event, String level) {
        MobclickAgent.onEvent(sContext, event, level);
        Log.i(TAG, event + " " + level);
    }
}
