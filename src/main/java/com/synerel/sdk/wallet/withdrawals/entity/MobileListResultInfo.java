/*
 * Payload type of GetMobileListResult; it declares no fields of its own.
 */
package com.synerel.sdk.wallet.withdrawals.entity;

public class MobileListResultInfo{
}
