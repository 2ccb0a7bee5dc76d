package com.jalbenor;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;

/**
 * The Unity player's activity with the calls that the game makes on it. The subclass supplies the
 * ad units and analytics; Init runs once the activity is created.
 */
public abstract class BaseActivity extends UnityPlayerActivity
{
    // The game object on the Unity side that receives the ad callbacks.
    static final String UNITY_GAME_OBJECT = "PlatformBridge";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Init();
    }

    protected abstract void Init();

    public abstract boolean IsLeaderboardSupported();
    public abstract void Login();

    public abstract void ShowBanner(boolean top, String tag);
    public abstract void HideBanner();
    public abstract void ShowInterstitialAdForTag(String tag);
    public abstract boolean IsInterstitialAdAvailableForTag(String tag);
    public abstract void ShowStaticInterstitialAdForTag(String tag);
    public abstract boolean IsStaticInterstitialAdAvailableForTag(String tag);
    public abstract void ShowIncentivizedAdForTag(String tag);
    public abstract boolean IsIncentivizedAdAvailableForTag(String tag);

    public abstract void Track(String event);
    public abstract void Track(String event, String label);
    public abstract void Track(String event, HashMap<String,String> map);

    public abstract void UmengLevelStart(String value);
    public abstract void UmengLevelFinish(String value);
    public abstract void UmengLevelFail(String value);
    public abstract void UmengSetUserLevel(int value);

    public abstract String GetChannel();

    public void SendMessageToUnity(String method, String message)
    {
        UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, method, message);
    }

    /** The application's manifest meta-data under key, or null where there is none. */
    public String GetMetaString(String key)
    {
        try {
            return getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
