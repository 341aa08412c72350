/*
 * Provides process-wide wallet flow, controller and manager objects in static fields. Each is
 * created on first get with double-checked locking and is replaceable through its setter. Setters
 * write without the lock, and a null set makes the next get create a fresh default.
 */
package com.synerel.sdk.custom;

import com.synerel.sdk.wallet.control.WalletController;
import com.synerel.sdk.wallet.control.flow.IWalletFlow;
import com.synerel.sdk.wallet.control.flow.WalletFlow;
import com.synerel.sdk.wallet.manager.WalletManager;

public class WalletCreator {
	private static IWalletFlow walletFlow = null;
	private static WalletController walletController = null;
	private static WalletManager walletManager = null;

	/**
	 * The outer check skips the lock once a value exists. The inner check stops two threads that
	 * both saw null from each creating a WalletFlow.
	 */
	public static IWalletFlow getWalletFlow() {
		if (walletFlow == null) {
			synchronized (WalletCreator.class) {
				if (walletFlow == null) {
					walletFlow = new WalletFlow();
				}
			}
		}
		return walletFlow;
	}

	public static void setWalletFlow(IWalletFlow walletFlow) {
		WalletCreator.walletFlow = walletFlow;
	}

	public static WalletController getWalletController() {
		if (walletController == null) {
			synchronized (WalletCreator.class) {
				if (walletController == null) {
					walletController = new WalletController();
				}
			}
		}
		return walletController;
	}

	public static void setWalletController(WalletController walletController) {
		WalletCreator.walletController = walletController;
	}

	public static WalletManager getWalletManager() {
		if (walletManager == null) {
			synchronized (WalletCreator.class) {
				if (walletManager == null) {
					walletManager = new WalletManager();
				}
			}
		}
		return walletManager;
	}

	public static void setWalletManager(WalletManager walletManager) {
		WalletCreator.walletManager = walletManager;
	}
}
