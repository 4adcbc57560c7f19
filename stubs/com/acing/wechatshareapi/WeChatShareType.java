/*
 * Stand-in for the WeChat share SDK's share scenes (the share service is not rebuilt here).
 */
package com.acing.wechatshareapi;

public enum WeChatShareType {
    SESSION,
    TIMELINE,
    FAVORITE
}
