/*
 * Declares a fragment that adds nothing to BaseFragment.
 */
package com.synerel.vszd.ui.usercenter.setting;

import com.synerel.vszd.ui.common.BaseFragment;

public class MessageSettingPage extends BaseFragment {
}
