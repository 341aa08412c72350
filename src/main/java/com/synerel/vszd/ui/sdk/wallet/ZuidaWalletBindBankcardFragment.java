/*
 * Replaces the SDK bank-card binding fragment's exit check with a confirm dialog: the positive
 * button finishes the fragment's screen, while the negative one does nothing, so the user stays on
 * the form.
 */
package com.synerel.vszd.ui.sdk.wallet;

import com.synerel.sdk.wallet.ui.fragment.WalletBindBankcardFragment;
import com.synerel.vszd.R;
import com.synerel.vszd.utils.PromptManager;

public class ZuidaWalletBindBankcardFragment extends WalletBindBankcardFragment{

    @Override
    protected void checkFinish() {
        PromptManager.getInstance(getActivity()).showDialog(getResources().getString(R.string.wallet_bind_bankcard_usercancel_tip),
                getResources().getString(R.string.ok),
                getResources().getString(R.string.cancel),
                new PromptManager.OnClickBtnCallback() {
                    @Override
                    public void positiveClick() {
                        finish();
                    }

                    @Override
                    public void negativeClick() {
                    }
                });
    }
}
