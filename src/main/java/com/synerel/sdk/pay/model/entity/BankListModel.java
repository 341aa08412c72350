/*
 * Plain, unshared holder for credit and debit bank lists, created empty so callers can add to them
 * without a null check.
 */
package com.synerel.sdk.pay.model.entity;

import java.util.ArrayList;

public class BankListModel {
    public ArrayList<Bank> creditList = new ArrayList<Bank>();
    public ArrayList<Bank> debitList = new ArrayList<Bank>();

    /**
     * A separate type from BankListCacheBean.Bank; the two are not assignable to each other.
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
