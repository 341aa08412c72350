// Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk), not the vendor's code: the Weibo client is
// treated as not installed, so authorization fails.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {

    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);

    void onCancel();
}
