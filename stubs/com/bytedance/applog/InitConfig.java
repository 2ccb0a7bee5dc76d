// Stand-in for ByteDance AppLog's configuration (the SDK is not served): keeps what AppLog reports.
package com.bytedance.applog;

public class InitConfig {
    final String appId;
    final String channel;
    String appName;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    // The stand-in reports to no server and plays no game events apart: these only take the setting.
    public void setUriConfig(int uriConfig) {
    }

    public void setEnablePlay(boolean enablePlay) {
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
