/*
 * Subclass adding nothing, so its parent activity runs under this package.
 */
package com.synerel.vszd.wxapi;

public class WXPayEntryActivity extends com.vipshop.vsma.wxapi.WXPayEntryActivity {
}
