/*
 * Empty support-library Fragment subclass that adds no views, state or behaviour.
 */
package com.synerel.sdk.wallet.fragment;

import android.support.v4.app.Fragment;

public class WalletBindSetPasswordFragment extends Fragment {
}
