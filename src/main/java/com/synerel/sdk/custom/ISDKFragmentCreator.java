/*
 * Defines a pluggable factory that turns an SDKFragmentType key into a support-library Fragment.
 * Module creators such as PayFragmentCreator and SessionFragmentCreator implement it. Each handles
 * its own subset of keys and returns null for the rest, which lets a caller fall back to another
 * creator.
 */
package com.synerel.sdk.custom;

import android.support.v4.app.Fragment;

public interface ISDKFragmentCreator {

    /**
     * 根据类型创建Fragment，不支持的类型返回null
     */
    public Fragment creatorFragment(SDKFragmentType type);

    /**
     * Keys shared by every module creator. A creator's switch has no default branch, so a constant
     * it does not list yields null from creatorFragment. Of the shown creators, PayFragmentCreator
     * handles the two pay-type selection keys and the five SDK_WALLET_ keys, and
     * SessionFragmentCreator handles the three SDK_SESSION_ keys.
     */
    public enum SDKFragmentType {
        SDK_AddAddressFragment,//地址新增
        SDK_AddressAdminFragment,//地址管理
        SDK_AddressSelectFragment,//地址选择
        SDK_CartFragment, //购物车主页
        SDK_NewCheckoutMainFragment,//订单填写页
        SDK_ReturnGoodsListFragment, //退货商品选择页
        SDK_ReturnExplainFragment, //退货说明页
        SDK_ReturnDetailFragment, //退货填写页
        SDK_ReturnSuccessFragment, // 退货结果页
        SDK_UpdateAddressFragment, //更新地址页
        SDK_PayTypeSelectFragment,//支付方式选择页
        SDK_SelectPayTypeFragment,//月付支付方式选择页
        SDK_OrderAllFragment,
        SDK_OrderUnPaidFragment,
        SDK_OrderUnReceiveFragment,
        SDK_OrderDetailFragment,
        SDK_OrderUnPaidDetailFragment,
        SDK_OrderUnReceiveDetailFragment,
        //优惠券代金券管理列表页
        SDK_PMS_CouponListFragment,
        //优惠券选择页
        SDK_PMS_UsableCouponFragment,
        //代金券使用页
        SDK_PMS_GiftCardFragment,
        //订单使用代金券页
        SDK_PMS_UsableGiftCardFragment,
        //忘记密码fragment
        SDK_SESSION_FindPWDFragment,
        //登录Fragment
        SDK_SESSION_LoginFragment,
        //注册Fragment
        SDK_SESSION_RegisterFragment,
        //广告Fragment
        SDK_AD_AdFragment,
        //分享Fragment
        SDK_Share_Fragment,

        //提现
        SDK_WALLET_WITHDRAW,
        //提现说明于首页
        SDK_WALLET_WITHDRAW_DESC,
        //提现详情
        SDK_WALLET_WITHDRAW_DETAIL,
        //绑银行卡
        SDK_WALLET_BIND_BANKCARD,
        //添加银行卡二次验证页面
        SDK_WALLET_BIND_BANKCARD_VERIFY,
        //卖家中心首页
        SDK_ACS_MAIN,
        //卖家咨询列表页
        SDK_ACS_QUESTION_LIST,
        //卖家咨询详情页
        SDK_ACS_QUESTION_DETAIL
    }
}
