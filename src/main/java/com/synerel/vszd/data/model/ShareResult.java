/*
 * Result with an int code, a message and nested share texts for product and brand.
 */
package com.synerel.vszd.data.model;

public class ShareResult {
	public int			code;
	public ShareInfo	data;
	public String		msg;
	
	public class ShareInfo {
		public String	android_product_share_text;
		public String	android_brand_share_text;
	}
}
