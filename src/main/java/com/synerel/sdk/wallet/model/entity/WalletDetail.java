/*
 * One page of wallet entries, with total counting all records.
 */
package com.synerel.sdk.wallet.model.entity;

import java.util.List;

/**
 * 钱包明细
 * 
 */
public class WalletDetail {
	public List<WalletListItem> userWalletList;
	public int total;
}
