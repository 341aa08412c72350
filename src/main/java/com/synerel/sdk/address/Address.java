/*
 * Static entry point for the address features: screen launches (manage, select, add, modify),
 * synchronous reads of stored addresses, network requests answered through VipAPICallback, and a
 * reset. Every method forwards to the controller returned by
 * AddressCreator.getAddressController(), which is looked up on each call rather than kept here.
 * Overloads that omit a parameter object build a default one and delegate to the fuller overload,
 * so for each action only the full overload reaches the controller.
 */
package com.synerel.sdk.address;

import android.content.Context;

import com.synerel.sdk.address.control.AddAddressCallback;
import com.synerel.sdk.address.control.AddAddressParam;
import com.synerel.sdk.address.control.ManageAddressParam;
import com.synerel.sdk.address.control.ModifyAddressCallback;
import com.synerel.sdk.address.control.ModifyAddressParam;
import com.synerel.sdk.address.control.SelectAddressCallback;
import com.synerel.sdk.address.control.SelectAddressParam;
import com.synerel.sdk.address.model.entity.AddressInfo;
import com.synerel.sdk.api.VipAPICallback;

import java.util.List;

/**
 * 地址管理 目前的功能： <br>
 * <br>
 * 1、地址列表主页<br>
 * <br>
 * 2、地址增删改功能<br>
 * <br>
 * 3、地区分级信息查询<br>
 */
public class Address {

    /**
     * Private so the class is used only through its static methods.
     */
    private Address() {
    }

    // 管理地址套件 home 页
    public static void manageAddress(Context context) {
        // A fresh ManageAddressParam carries the default options; the two-argument overload does
        // the forwarding.
        manageAddress(context, new ManageAddressParam());
    }

    // 管理地址套件 home 页
    public static void manageAddress(Context context, ManageAddressParam param) {
        AddressCreator.getAddressController().manageAddress(context, param);
    }

    // 换地址页
    public static void selectAddress(Context context, SelectAddressCallback callback) {
        selectAddress(context, new SelectAddressParam(), callback);
    }

    // 换地址页
    public static void selectAddress(Context context, SelectAddressParam param,
            SelectAddressCallback callback) {
        AddressCreator.getAddressController().selectAddress(context, param, callback);
    }

    // 新增收货人地址组件
    public static void addAddress(Context context, AddAddressCallback callback) {
        // AddAddressParam() copies AddressConfig.defaultShowVerifyIdCard at this moment, so the
        // global setting current at call time decides whether ID-card verification is shown.
        addAddress(context, new AddAddressParam(), callback);
    }

    // 新增收货人地址组件
    public static void addAddress(Context context, AddAddressParam param,
            AddAddressCallback callback) {
        AddressCreator.getAddressController().addAddress(context, param, callback);
    }

    // 修改收货人地址组件
    public static void modifyAddress(Context context, String addressId, ModifyAddressCallback callback) {
    	// Resolves the id through getAddressById first, then passes whatever that lookup returns,
    	// as is, to the AddressInfo overload; the id itself is not sent on.
    	modifyAddress(context,getAddressById(addressId),callback);
    }
    
    // 修改收货人地址组件
    public static void modifyAddress(Context context, AddressInfo addressInfo, ModifyAddressCallback callback) {
    	// Wraps the address in a ModifyAddressParam before it reaches the controller.
    	modifyAddress(context,new ModifyAddressParam(addressInfo),callback);
    }
    
    // 修改收货人地址组件
    public static void modifyAddress(Context context, ModifyAddressParam param, ModifyAddressCallback callback) {
        AddressCreator.getAddressController().modifyAddress(context, param, callback);
    }
    
    // 获取地址列表
    public static List<AddressInfo> getAddressList() {
        // Returns the controller's result directly as a return value, unlike the request methods
        // below, which report through a callback.
        return AddressCreator.getAddressController().getAddressList();
    }

    // 根据地址id获取地址
    public static AddressInfo getAddressById(String addressId) {
        return AddressCreator.getAddressController().getAddressById(addressId);
    }

    // 获取默认地址
    public static AddressInfo getDefaultAddress() {
        return AddressCreator.getAddressController().getDefaultAddress();
    }

    // region 地址接口
    
    // 地址列表
    public static void requestAddressList(Context context, VipAPICallback callback) {
        // Results arrive through the given VipAPICallback rather than a return value; this facade
        // passes the context and callback on without adding anything.
        AddressCreator.getAddressController().requestAddressList(context, callback);
    }

    // 地址添加
    public static void requestAddAddress(Context context, AddressInfo addressInfo,
            VipAPICallback callback) {
        AddressCreator.getAddressController().requestAddAddress(context, addressInfo, callback);
    }

    // 地址修改
    public static void requestUpdateAddress(Context context, AddressInfo addressInfo,
            VipAPICallback callback) {
        AddressCreator.getAddressController().requestUpdateAddress(context, addressInfo, callback);
    }

    // 地址删除
    public static void requestDeleteAddress(Context context, String addressId,
            VipAPICallback callback) {
        AddressCreator.getAddressController().requestDeleteAddress(context, addressId, callback);
    }

    // 地区分级列表
    public static void requestAreaLevelInfo(Context context, String areaid, VipAPICallback callback) {
        AddressCreator.getAddressController().requestAreaLevelInfo(context, areaid, callback);
    }
    
    // 全量地区分级列表
    public static void requestFullAreaLevel(Context context, String areaid, VipAPICallback callback) {
        // Takes the same arguments as requestAreaLevelInfo but forwards to the controller's
        // requestFullAreaLevel instead.
        AddressCreator.getAddressController().requestFullAreaLevel(context, areaid, callback);
    }

    // endregion 地址接口

    // 重置地址列表
    public static void resetAddress() {
        // Forwards to the controller's resetAddress; what gets cleared is decided there.
        AddressCreator.getAddressController().resetAddress();
    }
    
}
