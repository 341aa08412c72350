/*
 * Wallet refresh and change event names. Each is built as the class-name prefix plus its own field
 * name, so every value differs from the others.
 */
package com.synerel.sdk.wallet.control;

public class WalletActionConstants {
	/**
	 * Prefixing with the class name keeps these actions distinct from other broadcast names, e.g.
	 * "com.synerel.sdk.wallet.control.WalletActionConstants.WALLET_BASE_REFRESH".
	 */
	private static final String PREFIX = WalletActionConstants.class.getName() + ".";

	/**
	 * The prefix comes from a method call, so these are not compile-time constants. They are set
	 * when the class loads and are not inlined into callers.
	 */
	public static final String WALLET_BASE_REFRESH = PREFIX + "WALLET_BASE_REFRESH";
	public static final String WALLET_DETAIL_REFRESH = PREFIX + "WALLET_DETAIL_REFRESH";

	public static final String WALLET_WITHDRAW_BANKCARD_REFRESH = PREFIX + "WALLET_WITHDRAW_BANKCARD_REFRESH";
	public static final String WALLET_WITHDRAW_BANKCARD_CHANGED = PREFIX + "WALLET_WITHDRAW_BANKCARD_CHANGED";

	public static final String WALLET_PHONE_BIND_REFRESH = PREFIX + "WALLET_PHONE_BIND_REFRESH";
	public static final String WALLET_PASSWORD_BIND_REFRESH = PREFIX + "WALLET_PASSWORD_BIND_REFRESH";
}
