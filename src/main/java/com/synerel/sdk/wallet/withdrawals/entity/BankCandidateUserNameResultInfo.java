/*
 * Carries a default user name plus a list of candidate user names.
 */
package com.synerel.sdk.wallet.withdrawals.entity;

import java.util.List;

public class BankCandidateUserNameResultInfo{
    public String defaultUser;
    public List<String> users;
}
