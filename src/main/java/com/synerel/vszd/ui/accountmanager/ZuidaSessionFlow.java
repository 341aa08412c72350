/*
 * Sends the session flow's login, register and find-password steps to this app's own account
 * screens. Each step starts its activity with a plain explicit intent from the given context.
 */
package com.synerel.vszd.ui.accountmanager;

import android.content.Context;
import android.content.Intent;

import com.synerel.sdk.session.control.flow.SessionFlow;

public class ZuidaSessionFlow extends SessionFlow {

    @Override
    public void enterNormalLogin(Context context) {
        Intent intent = new Intent(context, AccountLoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void enterRegister(Context context) {
        Intent intent = new Intent(context, AccountRegisterActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void enterFindPassword(Context context) {
        // Opens AccountFindPasswordViewActivity for this step.
        Intent intent = new Intent(context, AccountFindPasswordViewActivity.class);
        context.startActivity(intent);
    }
}
