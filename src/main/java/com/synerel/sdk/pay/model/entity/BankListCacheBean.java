/*
 * Keeps one shared pair of bank lists, credit and debit. Both start empty and nothing in this
 * class fills them.
 */
package com.synerel.sdk.pay.model.entity;

import java.util.ArrayList;

/**
 * 银行卡列表缓存
 */
public class BankListCacheBean {
    private static final BankListCacheBean sInstance = new BankListCacheBean();
    private BankListCacheBean() {}

    public static BankListCacheBean getInstance() {
        return sInstance;
    }

    public ArrayList<Bank> creditList = new ArrayList<Bank>();
    public ArrayList<Bank> debitList = new ArrayList<Bank>();

    /**
     * Although its fields match BankListModel.Bank exactly, this is a separate type and the two
     * are not assignable to each other.
     */
    public static class Bank {
        public String bankName;
        public String bankId;
        public String payName;
        public String cardType;
        public String payType;
        public String sort;
        public String payUrl;
        public String pmsPayId;
    }

}
