// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), not the vendor's code: WeChat is treated
// as not installed on this device.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

    /** Content attached to a message (web page, image). */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
