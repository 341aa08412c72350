/*
 * Payload type of PostWithdrawApplyResult; it declares no fields of its own.
 */
package com.synerel.sdk.wallet.withdrawals.entity;

public class WithdrawApplyResultInfo{
}
