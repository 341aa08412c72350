package com.synerel.sdk.wallet.withdrawals.entity;

/** 无返回数据 */
public class BindBankCardResultInfo{
}
