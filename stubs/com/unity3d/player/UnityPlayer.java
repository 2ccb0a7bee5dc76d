// Stand-in for the Unity engine's player (the engine is not served): a plain placeholder view for
// the game's screen, and UnitySendMessage, which logs what the game would receive.
package com.unity3d.player;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    static final String TAG = "Unity";

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(32, 48, 64));
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, "SendMessage " + gameObject + "." + method + "(" + message + ")");
    }
}
