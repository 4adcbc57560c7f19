/*
 * Stand-in for the AppLog (Tea) analytics SDK's settings (analytics services are not rebuilt here).
 */
package com.bytedance.applog;

public class InitConfig {
    private final String appId;
    private final String channel;
    private String appName;
    private int uriConfig;
    private boolean enablePlay;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) { this.uriConfig = uriConfig; }

    public void setEnablePlay(boolean enablePlay) { this.enablePlay = enablePlay; }

    public void setAppName(String appName) { this.appName = appName; }

    @Override
    public String toString() {
        return "InitConfig{appId=" + appId + ", channel=" + channel + ", appName=" + appName
                + ", uriConfig=" + uriConfig + ", enablePlay=" + enablePlay + "}";
    }
}
