/*
 * Serializable wallet history entry; status and addTime are numeric, while money, type and the
 * rest stay strings.
 */
package com.synerel.sdk.wallet.model.entity;

import java.io.Serializable;

public class WalletListItem implements Serializable {
	public String money;
	public String remark;
	public long addTime;
	public String target;
	public String statusName;
	public String typeName;
	public String id;
	public int status;
	public String type;
	public String operator;
}
