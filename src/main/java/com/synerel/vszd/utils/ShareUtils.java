/*
 * Runs one share of a shared item and records it as a statistics event. submitRequest opens the
 * event, stamps the chosen target onto the item, and calls ShareManagerCustom.doShare. It then
 * records a property, a success flag and a description, shows a toast for known failures, and
 * closes the event. The caller gets the raw share result code.
 */
package com.synerel.vszd.utils;

import android.content.Context;
import android.widget.Toast;

import com.synerel.sdk.share_sdk.ShareHelper;
import com.synerel.sdk.share_sdk.ui.ShareBaseItem;
import com.synerel.sdk.statistics.CpEvent;
import com.synerel.vszd.cp.CpBaseDefine;
import com.synerel.vszd.ui.sdk.share.ShareManagerCustom;

public class ShareUtils {

    private Context mContext;
    private ShareBaseItem mShareItem;

    public ShareUtils(Context context, ShareBaseItem shareItem) {
        this.mContext = context;
        this.mShareItem = shareItem;
    }

    public int submitRequest(ShareHelper.ShareType type) {
        // The event is started before the share so that it covers the doShare call, and each path
        // reaches the end call below to close it.
        CpEvent cpEvent = new CpEvent(CpBaseDefine.ActionMonShareTo);
        CpEvent.start(cpEvent);
        String cpDescribe = null;
        String shareAppName;
        // The type is written onto the shared item itself, so updateInfo and doShare both see the
        // chosen target, and the item keeps it after this call.
        mShareItem.type = type;
        // Only the friend target gets its own label; the zone type and every other type share the
        // moments label.
        switch (mShareItem.type) {
        case SHARE_TYPE_WX_FREIND:
            shareAppName = "微信好友";
            break;
        case SHARE_TYPE_WX_ZONE:
            shareAppName = "朋友圈";
            break;
        default:
            shareAppName = "朋友圈";
            break;
        }

        mShareItem.updateInfo();
        int result = ShareManagerCustom.doShare(mContext, mShareItem);
        // 分享操作类型为 7
        CpEvent.property(cpEvent, String.format("%s_%s_%s_%s", 7, "", "0", shareAppName));
        // Any other result code shows no toast and leaves the description null.
        if (result == ShareHelper.SHARE_RET_SUCCESS) {
            cpDescribe = "请求成功";
        } else if (result == ShareHelper.SHARE_RET_FAIL) {
            Toast.makeText(mContext, "分享失败！", Toast.LENGTH_SHORT).show();
            cpDescribe = "请求失败";
        } else if (result == ShareHelper.SHARE_RET_NOT_INSTALL) {
            Toast.makeText(mContext, "应用未安装！", Toast.LENGTH_SHORT).show();
            cpDescribe = "应用未安装";
        }
        if (result == ShareHelper.SHARE_RET_SUCCESS) {
            CpEvent.status(cpEvent, true);
        } else {
            CpEvent.status(cpEvent, false);
        }
        CpEvent.describe(cpEvent, cpDescribe);
        CpEvent.end(cpEvent);
        return result;
    }
}
