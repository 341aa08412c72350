// Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk), not the vendor's code: the Weibo client is
// treated as not installed, so authorization fails.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
