// Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk), not the vendor's code: the Weibo client is
// treated as not installed, so authorization fails.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}
