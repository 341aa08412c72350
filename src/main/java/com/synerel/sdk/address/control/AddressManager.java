/*
 * Keeps an in-memory copy of the account's addresses and its default address, and keeps it in step
 * with server results for list, add, update and delete requests. Each public request method sends
 * a call through AQueryCallbackUtil and routes the outcome to a protected onXxx hook. On success,
 * the hook updates mAddressList, calls autoSelectDefaultAddress to move the default entry to the
 * front and set mDefAddress, then notifies the caller's callback. requestAreaLevelInfo fetches and
 * parses one area level. requestFullAreaLevel chains those calls through LoadAreaByStreetTask to
 * build the chain from a street up to its top-level area.
 */
package com.synerel.sdk.address.control;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.synerel.sdk.address.model.entity.AddressInfo;
import com.synerel.sdk.address.model.entity.AreaLevelDetailInfo;
import com.synerel.sdk.address.model.entity.AreaLevelInfo;
import com.synerel.sdk.address.model.entity.AreaLevelItem;
import com.synerel.sdk.address.model.entity.FullAreaLevelInfo;
import com.synerel.sdk.address.model.request.DeleteAddressParam;
import com.synerel.sdk.address.model.request.GetAddressParam;
import com.synerel.sdk.address.model.request.GetAreaListParam;
import com.synerel.sdk.address.model.request.GetFullAreaLevelParam;
import com.synerel.sdk.address.model.request.PostAddAddressParam;
import com.synerel.sdk.address.model.request.PostModifyAddressParam;
import com.synerel.sdk.address.model.request.VerifyIdCardParam;
import com.synerel.sdk.address.model.result.DeleteAddressResult;
import com.synerel.sdk.address.model.result.GetAddressListResult;
import com.synerel.sdk.address.model.result.PostAddAddressResult;
import com.synerel.sdk.address.model.result.PostModifyAddressResult;
import com.synerel.sdk.address.model.result.VerifyIdCardResult;
import com.synerel.sdk.api.APIConfig;
import com.synerel.sdk.api.AQueryCallbackUtil;
import com.synerel.sdk.api.IVipAPICallback;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.base.utils.JsonUtils;
import com.synerel.sdk.base.utils.ObjectUtils;
import com.synerel.sdk.cart.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddressManager{
    
    /** 当前账户地址信息. */
    protected final List<AddressInfo> mAddressList = Collections.synchronizedList(new ArrayList<AddressInfo>(5));
    
    /** 默认地址.*/
    protected AddressInfo mDefAddress;
    
    /** 获取当前地址列表. */
    public List<AddressInfo> getAddressList(){
        // Returns the live synchronized list itself rather than a copy, so callers see later
        // updates and any changes they make alter the cache.
        return mAddressList;
    }
    
    /**
     * 根据地址id获取地址，可能为null
     * 
     * @return
     */
    public AddressInfo getAddressById(String addressId) {
        // Linear scan that skips null entries and returns the first entry whose addressId matches,
        // or null when none does.
        List<AddressInfo> addressInfoList = getAddressList();
        for (int i = 0; i < addressInfoList.size(); i++) {
            AddressInfo tmp = addressInfoList.get(i);
            if (!ObjectUtils.checkNull(tmp) && ObjectUtils.equals(tmp.addressId, addressId)) {
                return tmp;
            }
        }
        return null;
    }
    /** 获取默认地址，可能为null. */
    public AddressInfo getDefaultAddress(){
        // Set only by autoSelectDefaultAddress and cleared by resetAddress, so it stays null until
        // a list, add, update or delete succeeds, or while the list is empty.
        return mDefAddress;
    }

    /** 请求获取结算地址列表信息. */
    public void requestAddressList(final GetAddressParam params,final VipAPICallback callback){
        AQueryCallbackUtil.get(APIConfig.GET_ADDRESS_LIST, params, GetAddressListResult.class, new VipAPICallback() {
            @Override
            public void onSuccess(Object resultObj) {
                onRequestAddressListSuccess(params, callback, resultObj);
            }
            
            @Override
            public void onFailed(VipAPIStatus error) {
                onRequestAddressListFailed(params, callback, error);
            }
        });
    }
    
    protected void onRequestAddressListSuccess(GetAddressParam params,VipAPICallback callback,Object resultObj){
        mAddressList.clear();
        
        if(resultObj != null){
            // The result is expected to already be the parsed List<AddressInfo>; a null result
            // leaves the cache empty and the default null.
            mAddressList.addAll((List<AddressInfo>)resultObj);
        }
        autoSelectDefaultAddress(null);
        
        // The caller receives the manager's own list, already reordered with the default first.
        callback.onSuccess(mAddressList);
    }
    
    protected void onRequestAddressListFailed(GetAddressParam params,VipAPICallback callback,VipAPIStatus error){
        callback.onFailed(error);
    }
    
    /**
     * 会将isDefault置为false，将数据有默认地址的往前移动
     * 
     * @param exceptAddr
     *            可以为空
     */
    protected void autoSelectDefaultAddress(AddressInfo exceptAddr) {
        //以modify的情况优先
        if (exceptAddr != null&&exceptAddr.isDefault) {
            // The added or modified address wins, so every entry with a different id loses a stale
            // default flag.
            for(AddressInfo info:mAddressList){
                if(!info.addressId.equals(exceptAddr.addressId)){
                    info.isDefault = false;
                }
            }
        }

        // 重新排列list
        AddressInfo defInfo = null;
        // Picks the first flagged entry, e.g. [A, B(default), C] becomes [B, A, C] with
        // mDefAddress = B.
        for (int i = 0; i < mAddressList.size(); i++) {
            AddressInfo tmp = mAddressList.get(i);
            if (tmp.isDefault) {
                defInfo = tmp;
                break;
            }
        }
        if (defInfo != null) {
            mAddressList.remove(defInfo);
            mAddressList.add(0, defInfo);
        } else {
            // With no flagged entry, the first entry becomes the default without its flag being
            // set, and an empty list gives null.
            defInfo = mAddressList.isEmpty() ? null : mAddressList.get(0);
        }
        mDefAddress = defInfo;// 可能会为null
    }
    
    /** 请求添加地址信息 */
    public void addAddress(final PostAddAddressParam params,final VipAPICallback callback){
        AQueryCallbackUtil.post(APIConfig.POST_ADDRESS_ADD, params, PostAddAddressResult.class, new VipAPICallback() {
            @Override
            public void onSuccess(Object resultObj) {
                onAddAddressSuccess(params, callback, resultObj);
            }
            
            @Override
            public void onFailed(VipAPIStatus error) {
                onAddAddressFailed(params, callback, error);
            }
        });
    }
    
    protected void onAddAddressSuccess(PostAddAddressParam params,VipAPICallback callback,Object resultObj){
        List<AddressInfo> listAddressInfo = (List<AddressInfo>) resultObj;
        // Assumes the server returns a non-empty list and uses only its first element.
        AddressInfo addressInfo = listAddressInfo.get(0);
        // 返回结果无地区名时，用请求参数中的地区名补全
        if (TextUtils.isEmpty(addressInfo.areaName)){
            addressInfo.areaName = params.areaName;
        }
        // Inserted at the front, then reordered: with [B(default), A], adding non-default N gives
        // [N, B, A] and then [B, N, A].
        mAddressList.add(0, addressInfo);
        
        autoSelectDefaultAddress(addressInfo);
        callback.onSuccess(addressInfo);
    }
    
    protected void onAddAddressFailed(PostAddAddressParam params,VipAPICallback callback,VipAPIStatus error){
        // For these two codes the server message is replaced by a localized string resource before
        // being forwarded.
        if (error.getCode() == 501 || error.getCode() == 18501) {
            error.message(BaseApplication.getAppContext().getString(R.string.checkout_address_operr_add_overrange));
        }
        callback.onFailed(error);
    }
    
    /** 修改地址信息. */
    public void updateAddress(final PostModifyAddressParam params,final VipAPICallback callback){
        AQueryCallbackUtil.post(APIConfig.POST_ADDRESS_UPDATE, params, PostModifyAddressResult.class, new VipAPICallback() {
            @Override
            public void onSuccess(Object resultObj) {
                onUpdateAddressSuccess(params, callback, resultObj);
            }
            
            @Override
            public void onFailed(VipAPIStatus error) {
                onUpdateAddressFailed(params, callback, error);
            }
        });
    }
    
    protected void onUpdateAddressSuccess(PostModifyAddressParam params,VipAPICallback callback,Object resultObj){
        List<AddressInfo> listAddressInfo = (List<AddressInfo>) resultObj;
        AddressInfo newAddressInfo = listAddressInfo.get(0);
        for (int i = 0; i < mAddressList.size(); i++) {
            AddressInfo tmp = mAddressList.get(i);
            // Matching relies on AddressInfo equality through ObjectUtils.equals. If nothing
            // matches, the list is unchanged but the default is still recomputed.
            if (ObjectUtils.equals(tmp, newAddressInfo)) {
                mAddressList.set(i, newAddressInfo);
                break;
            }
        }

        autoSelectDefaultAddress(newAddressInfo);
        // Unlike add, the caller receives the whole server result list rather than the single
        // updated entry.
        callback.onSuccess(resultObj);
    }
    
    protected void onUpdateAddressFailed(PostModifyAddressParam params,VipAPICallback callback,VipAPIStatus error){
        callback.onFailed(error);
    }
    
    /** 删除地址信息. */
    public void deleteAddress(final DeleteAddressParam params,final VipAPICallback callback){

        AQueryCallbackUtil.post(APIConfig.POST_ADDRESS_DELETE, params, DeleteAddressResult.class, new VipAPICallback() {
            @Override
            public void onSuccess(Object resultObj) {
                onDeleteAddressSuccess(params, callback, resultObj);
            }
            
            @Override
            public void onFailed(VipAPIStatus error) {
                onDeleteAddressFailed(params, callback, error);
            }
        });
    }
    
    protected void onDeleteAddressSuccess(DeleteAddressParam params,VipAPICallback callback,Object resultObj){
        Iterator<AddressInfo> ite = mAddressList.iterator();
        while (ite.hasNext()) {
            AddressInfo obj = ite.next();
            // Removes only the first entry with the same addressId. A missing id leaves the list
            // unchanged.
            if (ObjectUtils.equals(obj.addressId, params.addressId)) {
                ite.remove();
                break;
            }
        }

        // Recomputes the default because the removed entry may have been it, so the next flagged
        // entry or the new first entry takes over.
        autoSelectDefaultAddress(null);
        
        callback.onSuccess(resultObj);
    }
    
    protected void onDeleteAddressFailed(DeleteAddressParam params,VipAPICallback callback,VipAPIStatus error){
        callback.onFailed(error);
    }
    
    /** 验证身份证. */
    public void verifyIdCard(final VerifyIdCardParam params,final VipAPICallback callback){
        // No hook here: the caller's callback receives the result directly and the address cache
        // is untouched.
        AQueryCallbackUtil.post(APIConfig.POST_ADDRESS_VERIFY_IDCARD, params, VerifyIdCardResult.class, callback);
    }
    
    /** 重置地址管理器. */
    public void resetAddress() {
        // Clears only the local cache. No request is sent.
        mAddressList.clear();
        mDefAddress = null;
    }
    
    /** 根据编码获取地区信息. */
    public void requestAreaLevelInfo(GetAreaListParam params,final IVipAPICallback callback){
        // Requested as a raw JSONObject so the info object and list array can be parsed
        // separately.
        AQueryCallbackUtil.commonGet("http://area.example/address/address", params, JSONObject.class, new VipAPICallback() {
            @Override
            public void onSuccess(Object resultObj) {
                JSONObject jsonObj = (JSONObject) resultObj;
                AreaLevelDetailInfo info = null;
                AreaLevelItem[] list = null;
                try {
                    JSONObject infoJson = jsonObj.optJSONObject("info");
                    // If "info" is absent, infoJson is null, so toString throws, the exception is
                    // caught and info stays null.
                    info = JsonUtils.parseJson2Obj(infoJson instanceof JSONObject?NBSJSONObjectInstrumentation.toString(infoJson):infoJson.toString(), AreaLevelDetailInfo.class);
                } catch (Exception e) {
                }
                try {
                    JSONArray listJson = jsonObj.optJSONArray("list");
                    // The same fallback applies to "list": a missing or unparsable array leaves
                    // list null.
                    list = JsonUtils.parseJson2Obj((listJson instanceof JSONArray)?NBSJSONArrayInstrumentation.toString(listJson):listJson.toString(), AreaLevelItem[].class);
                } catch (Exception e) {
                }
                
                AreaLevelInfo areaLevelInfo = new AreaLevelInfo();
                areaLevelInfo.info = info;
                // When list is null, areaLevelInfo.list keeps whatever AreaLevelInfo initializes
                // it to.
                if (list != null) {
                    areaLevelInfo.list = new ArrayList<>(Arrays.asList(list));
                }
                filter0AreaItem(areaLevelInfo.list);
                callback.onSuccess(areaLevelInfo);
            }
            
            private void filter0AreaItem(List<AreaLevelItem> list){
                if (list != null) {
                    Iterator<AreaLevelItem> ite = list.iterator();
                    while (ite.hasNext()) {
                        AreaLevelItem item = ite.next();
                        // Drops null items and items whose id is null or "0".
                        if(ObjectUtils.checkNull(item) || ObjectUtils.checkNull(item.id) || "0".equals(item.id)) {
                            ite.remove();
                        }
                    }
                }
            }
            
            @Override
            public void onFailed(VipAPIStatus error) {
                callback.onFailed(error);
            }
        });
    }
    
    /** 获取地址的层级关系，从街道反向获取. */
    public void requestFullAreaLevel(final GetFullAreaLevelParam params,final VipAPICallback callback) {
        // Each call gets its own task, so separate lookups do not share chain state.
        LoadAreaByStreetTask t = new LoadAreaByStreetTask(params, callback);
        t.start();
    }
    
    /**
     * Walks upward one request at a time, using itself as the callback for requestAreaLevelInfo.
     * It links AreaLevelItem nodes so the finished chain runs from the top-level area down to the
     * starting area.
     */
    protected class LoadAreaByStreetTask implements IVipAPICallback {
        protected FullAreaLevelInfo result;
        
        /**
         * Head of the chain built so far. Each new parent node becomes the head and points to the
         * previous head through child.
         */
        protected AreaLevelItem mCurInfo = new AreaLevelItem();
        protected VipAPICallback callback;
        protected GetFullAreaLevelParam getFullAreaLevelParam;
        
        public LoadAreaByStreetTask(GetFullAreaLevelParam params, VipAPICallback callback) {
            this.getFullAreaLevelParam = params;
            this.callback = callback;
        }
        
        public void start(){
            mCurInfo.id = getFullAreaLevelParam.areaid;
            request(mCurInfo.id);
        }
        
        protected void request(String code){
            GetAreaListParam params = new GetAreaListParam();
            params.areaid = code;
            requestAreaLevelInfo(params, this);
        }
        
        @Override
        public void onSuccess(Object resultObj) {
            AreaLevelInfo areaLevelInfo = (AreaLevelInfo) resultObj;
            // Stops when a level has no info. If that happens on the first request, result is
            // still null and the caller receives null.
            if(areaLevelInfo == null || areaLevelInfo.info == null){
                onLoaded();
            }else{
                // result.info keeps the info of the first level fetched, which is the starting
                // area.
                if(result == null){
                    result = new FullAreaLevelInfo();
                    result.info = areaLevelInfo.info;
                }
                
                mCurInfo.id = areaLevelInfo.info.code;
                mCurInfo.name = areaLevelInfo.info.name;
                
                // A null or whitespace-only parent_code means the top level has been reached.
                if(ObjectUtils.checkNull(areaLevelInfo.info.parent_code) || areaLevelInfo.info.parent_code.matches("\\s*")){
                    onLoaded();
                }else{
                    // Trace: start S with parent D gives {D, child S}; then D with parent C gives
                    // {C, child D}; then C with an empty parent gives root C→D→S.
                    AreaLevelItem child = mCurInfo;
                    mCurInfo = new AreaLevelItem();
                    mCurInfo.child = child;
                    mCurInfo.id = areaLevelInfo.info.parent_code;
                    request(mCurInfo.id);
                }
            }
        }
        
        @Override
        public void onFailed(VipAPIStatus error) {
            // A failure at any level aborts the walk and discards the partial chain.
            callback.onFailed(error);
        }
        
        protected void onLoaded(){
            if(result != null && result.root == null){
                // mCurInfo is the topmost node here. If the walk stopped on a missing info, that
                // node has only its id set and no name.
                result.root = mCurInfo;
            }
            callback.onSuccess(result);
        }
    }
    
}
