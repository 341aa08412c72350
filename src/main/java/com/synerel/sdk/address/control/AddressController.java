/*
 * Runs the address screens and the address network calls for the signed-in user. Each screen entry
 * point first runs Session.startNormalLogin, and only if Session.isLogin() is true afterwards
 * stores its param (and callback) in fields and asks AddressCreator's flow to open the screen. The
 * matching getter exposes that state until a dispatch method clears it, after notifying the
 * callback. Request methods build params from the current user's token, id and secret, call the
 * address manager, and route results through protected hooks; list, add, update and delete
 * successes broadcast ADDRESS_LIST_REFRESH. A logout receiver clears cached addresses.
 */
package com.synerel.sdk.address.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.synerel.sdk.address.AddressActionConstants;
import com.synerel.sdk.address.AddressCreator;
import com.synerel.sdk.address.model.entity.AddressInfo;
import com.synerel.sdk.address.model.request.DeleteAddressParam;
import com.synerel.sdk.address.model.request.GetAddressParam;
import com.synerel.sdk.address.model.request.GetAreaListParam;
import com.synerel.sdk.address.model.request.GetFullAreaLevelParam;
import com.synerel.sdk.address.model.request.PostAddAddressParam;
import com.synerel.sdk.address.model.request.PostModifyAddressParam;
import com.synerel.sdk.address.model.request.VerifyIdCardParam;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.session.Session;
import com.synerel.sdk.session.control.SessionActionConstants;
import com.synerel.sdk.session.control.callback.SessionCallback;
import com.synerel.sdk.session.model.entity.UserEntity;

import java.util.List;

public class AddressController {

	/**
	 * Fires on SESSION_LOGOUT and drops the cached addresses through resetAddress.
	 */
	protected BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			resetAddress();
		}
	};

	public AddressController() {
		// Registration happens per instance, so each controller created adds its own receiver.
		LocalBroadcasts.registerLocalReceiver(mBroadcastReceiver, SessionActionConstants.SESSION_LOGOUT);
	}

	/**
	 * Pending manage-flow param, kept from manageAddress until dispatchManageAddress; null when no
	 * manage flow is pending.
	 */
	protected ManageAddressParam mManageAddressParam;

	/**
	 * If the session is still not logged in when the login callback runs, nothing is stored and no
	 * screen opens.
	 */
	public void manageAddress(final Context context, final ManageAddressParam param) {
		Session.startNormalLogin(context, new SessionCallback() {
			@Override
			public void callback(UserEntity userEntity) {
				if (Session.isLogin()) {
					mManageAddressParam = param;
					AddressCreator.getAddressFlow().enterManageAddress(context);
				}
			}
		});
	}

	/**
	 * The manage flow has no result callback, so dispatching only clears the stored param.
	 */
	public void dispatchManageAddress() {
		mManageAddressParam = null;
	}

	public ManageAddressParam getManageAddressParam() {
		return mManageAddressParam;
	}

	/**
	 * Pending select-flow param and callback, set together after login and cleared together by
	 * either dispatch method.
	 */
	protected SelectAddressParam mSelectAddressParam;

	protected SelectAddressCallback mSelectAddressCallback;

	public void selectAddress(final Context context, final SelectAddressParam param, final SelectAddressCallback callback) {
		Session.startNormalLogin(context, new SessionCallback() {
			@Override
			public void callback(UserEntity userEntity) {
				if (Session.isLogin()) {
					mSelectAddressParam = param;
					mSelectAddressCallback = callback;
					AddressCreator.getAddressFlow().enterSelectAddress(context);
				}
			}
		});
	}

	/**
	 * The callback runs only when both it and the address are non-null; a null address drops the
	 * result but still clears state.
	 */
	public void dispatchAddressSelected(AddressInfo address) {
		if (mSelectAddressCallback != null && address != null) {
			mSelectAddressCallback.onAddressSelected(address);
		}

		// Cleared after notifying, so a second dispatch finds null fields and notifies no one.
		mSelectAddressParam = null;
		mSelectAddressCallback = null;
	}

	/**
	 * Cancel reports onUserCanceled even with no address, then clears the same state as a
	 * selection.
	 */
	public void dispatchAddressSelectCanceled() {
		if (mSelectAddressCallback != null) {
			mSelectAddressCallback.onUserCanceled();
		}

		mSelectAddressParam = null;
		mSelectAddressCallback = null;
	}

	public SelectAddressParam getSelectAddressParam() {
		return mSelectAddressParam;
	}

	/**
	 * Pending add-flow param and callback, with the same set-after-login, clear-on-dispatch rule
	 * as the select flow.
	 */
	protected AddAddressParam mAddAddressParam;
	protected AddAddressCallback mAddAddressCallback;

	public void addAddress(final Context context, final AddAddressParam param, final AddAddressCallback callback) {
		Session.startNormalLogin(context, new SessionCallback() {
			@Override
			public void callback(UserEntity userEntity) {
				if (Session.isLogin()) {
					mAddAddressParam = param;
					mAddAddressCallback = callback;
					AddressCreator.getAddressFlow().enterAddAddress(context);
				}
			}
		});
	}

	public void dispatchAddressAdded(AddressInfo address) {
		if (mAddAddressCallback != null && address != null) {
			mAddAddressCallback.onAddressAdded(address);
		}

		mAddAddressParam = null;
		mAddAddressCallback = null;
	}

	public void dispatchAddressAddCanceled() {
		if (mAddAddressCallback != null) {
			mAddAddressCallback.onUserCanceled();
		}

		mAddAddressParam = null;
		mAddAddressCallback = null;
	}

	public AddAddressParam getAddAddressParam() {
		return mAddAddressParam;
	}

	protected ModifyAddressParam mModifyAddressParam;
	protected ModifyAddressCallback mModifyAddressCallback;

	public void modifyAddress(final Context context, final ModifyAddressParam param, final ModifyAddressCallback callback) {
		// Unlike the other entry points, modify checks its input up front and throws before login
		// starts, so the screen never opens without an addressInfo.
		if (param == null || param.addressInfo == null) {
			throw new NullPointerException("param addressInfo is null");
		}

		Session.startNormalLogin(context, new SessionCallback() {
			@Override
			public void callback(UserEntity userEntity) {
				if (Session.isLogin()) {
					mModifyAddressParam = param;
					mModifyAddressCallback = callback;
					AddressCreator.getAddressFlow().enterModifyAddress(context);
				}
			}
		});
	}

	/**
	 * Same rule as the other dispatchers: notify only with a non-null callback and address, then
	 * clear both fields.
	 */
	public void dispatchAddressModified(AddressInfo address) {
		if (mModifyAddressCallback != null && address != null) {
			mModifyAddressCallback.onAddressModified(address);
		}

		mModifyAddressParam = null;
		mModifyAddressCallback = null;
	}

	public void dispatchAddressModifyCanceled() {
		if (mModifyAddressCallback != null) {
			mModifyAddressCallback.onUserCanceled();
		}

		mModifyAddressParam = null;
		mModifyAddressCallback = null;
	}

	public ModifyAddressParam getModifyAddressParam() {
		return mModifyAddressParam;
	}


	/**
	 * 先保留数据调用，API调用
	 */

	public List<AddressInfo> getAddressList() {
		// Reads the address manager's stored list directly; no request is made, so it reflects the
		// last loaded or reset state.
		return AddressCreator.getAddressManager().getAddressList();
	}

	public AddressInfo getAddressById(String addressId) {
		return AddressCreator.getAddressManager().getAddressById(addressId);
	}

	public AddressInfo getDefaultAddress() {
		return AddressCreator.getAddressManager().getDefaultAddress();
	}

	public void requestAddressList(final Context context, final VipAPICallback callback) {
		// Reads the user entity three times with no login check, so it assumes
		// Session.getUserEntity() is non-null here.
		final GetAddressParam param = new GetAddressParam(Session.getUserEntity().getUserToken(), Session.getUserEntity().getUserId(), Session.getUserEntity().getUserSecret());

		// The wrapper sends results through overridable protected hooks instead of straight to the
		// caller.
		AddressCreator.getAddressManager().requestAddressList(param, new VipAPICallback() {
			@Override
			public void onSuccess(Object response) {
				onRequestAddressListSuccess(context, param, callback, response);
			}

			@Override
			public void onFailed(VipAPIStatus apiStatus) {
				onRequestAddressListFailed(context, param, callback, apiStatus);
			}
		});
	}

	/**
	 * The caller's onSuccess runs before the refresh broadcast is sent, so refresh listeners are
	 * notified after the caller.
	 */
	protected void onRequestAddressListSuccess(Context context, GetAddressParam param, VipAPICallback callback, Object response) {
		callback.onSuccess(response);

		LocalBroadcasts.sendLocalBroadcast(AddressActionConstants.ADDRESS_LIST_REFRESH);
	}

	/**
	 * Failures are forwarded without a refresh broadcast.
	 */
	protected void onRequestAddressListFailed(Context context, GetAddressParam param, VipAPICallback callback, VipAPIStatus vipAPIStatus) {
		callback.onFailed(vipAPIStatus);
	}

	public void requestAddAddress(final Context context, AddressInfo addressInfo, final VipAPICallback callback) {
		// Same credential triple as the list request, plus the address to add.
		final PostAddAddressParam param = new PostAddAddressParam(Session.getUserEntity().getUserToken(), Session.getUserEntity().getUserId(), Session.getUserEntity().getUserSecret(), addressInfo);

		AddressCreator.getAddressManager().addAddress(param, new VipAPICallback() {
			@Override
			public void onSuccess(Object response) {
				onAddAddressSuccess(context, param, callback, response);
			}

			@Override
			public void onFailed(VipAPIStatus apiStatus) {
				onAddAddressListFailed(context, param, callback, apiStatus);
			}
		});
	}

	protected void onAddAddressSuccess(Context context, PostAddAddressParam param, VipAPICallback callback, Object response) {
		callback.onSuccess(response);

		LocalBroadcasts.sendLocalBroadcast(AddressActionConstants.ADDRESS_LIST_REFRESH);
	}

	protected void onAddAddressListFailed(Context context, PostAddAddressParam param, VipAPICallback callback, VipAPIStatus vipAPIStatus) {
		callback.onFailed(vipAPIStatus);
	}

	public void requestUpdateAddress(final Context context, AddressInfo addressInfo, final VipAPICallback callback) {
		// Same credential triple, plus the edited address.
		final PostModifyAddressParam param = new PostModifyAddressParam(Session.getUserEntity().getUserToken(), Session.getUserEntity().getUserId(), Session.getUserEntity().getUserSecret(), addressInfo);

		AddressCreator.getAddressManager().updateAddress(param, new VipAPICallback() {
			@Override
			public void onSuccess(Object response) {
				onUpdateAddressSuccess(context, param, callback, response);
			}

			@Override
			public void onFailed(VipAPIStatus apiStatus) {
				onUpdateAddressFailed(context, param, callback, apiStatus);
			}
		});
	}

	protected void onUpdateAddressSuccess(Context context, PostModifyAddressParam param, VipAPICallback callback, Object response) {
		callback.onSuccess(response);

		LocalBroadcasts.sendLocalBroadcast(AddressActionConstants.ADDRESS_LIST_REFRESH);
	}

	protected void onUpdateAddressFailed(Context context, PostModifyAddressParam param, VipAPICallback callback, VipAPIStatus vipAPIStatus) {
		callback.onFailed(vipAPIStatus);
	}

	public void requestDeleteAddress(final Context context, String addrId, final VipAPICallback callback) {
		// Deletion identifies the address only by addrId, alongside the same credential triple.
		final DeleteAddressParam param = new DeleteAddressParam(Session.getUserEntity().getUserToken(), Session.getUserEntity().getUserId(), Session.getUserEntity().getUserSecret(), addrId);

		AddressCreator.getAddressManager().deleteAddress(param, new VipAPICallback() {
			@Override
			public void onSuccess(Object response) {
				onDeleteAddressSuccess(context, param, callback, response);
			}

			@Override
			public void onFailed(VipAPIStatus apiStatus) {
				onDeleteAddressFailed(context, param, callback, apiStatus);
			}
		});
	}

	protected void onDeleteAddressSuccess(Context context, DeleteAddressParam param, VipAPICallback callback, Object response) {
		callback.onSuccess(response);

		LocalBroadcasts.sendLocalBroadcast(AddressActionConstants.ADDRESS_LIST_REFRESH);
	}

	protected void onDeleteAddressFailed(Context context, DeleteAddressParam param, VipAPICallback callback, VipAPIStatus vipAPIStatus) {
		callback.onFailed(vipAPIStatus);
	}

	/**
	 * No hook and no refresh broadcast: the caller's callback goes straight to the manager, and
	 * only token and secret are set on the param, after construction.
	 */
	public void verifyIdCard(final Context context, String userName, String cid, final VipAPICallback callback) {
		VerifyIdCardParam param = new VerifyIdCardParam(userName, cid);
		param.userToken = Session.getUserEntity().getUserToken();
		param.userSecret = Session.getUserEntity().getUserSecret();
		AddressCreator.getAddressManager().verifyIdCard(param, callback);
	}

	/**
	 * 获取区域列表，不含area_level
	 */
	public void requestAreaLevelInfo(final Context context, String areaRegionID, final VipAPICallback callback) {
		// The area request carries only the area id and no user credentials.
		final GetAreaListParam param = new GetAreaListParam();
		param.areaid = areaRegionID;
		AddressCreator.getAddressManager().requestAreaLevelInfo(param, new VipAPICallback() {
			@Override
			public void onSuccess(Object response) {
				onRequestAreaLevelInfoSuccess(context, param, callback, response);
			}

			@Override
			public void onFailed(VipAPIStatus apiStatus) {
				onRequestAreaLevelInfoFailed(context, param, callback, apiStatus);
			}
		});
	}

	/**
	 * Area data is not part of the address list, so success sends no refresh broadcast.
	 */
	protected void onRequestAreaLevelInfoSuccess(Context context, GetAreaListParam param, VipAPICallback callback, Object response) {
		callback.onSuccess(response);
	}

	protected void onRequestAreaLevelInfoFailed(Context context, GetAreaListParam param, VipAPICallback callback, VipAPIStatus vipAPIStatus) {
		callback.onFailed(vipAPIStatus);
	}

	/**
	 * 获取区域列表,包含area_level
	 *
	 * @param context
	 * @param areaRegionID
	 * @param callback
	 */

	public void requestFullAreaLevel(final Context context, String areaRegionID, final VipAPICallback callback) {
		// The full-level request bypasses the protected hooks and hands the caller's callback
		// straight to the manager.
		final GetFullAreaLevelParam param = new GetFullAreaLevelParam();
		param.areaid = areaRegionID;
		AddressCreator.getAddressManager().requestFullAreaLevel(param, callback);
	}

	/**
	 * 重置地址数据（注销时使用）
	 */
	public void resetAddress() {
		// Emptiness is sampled before resetAddress clears the data; with 2 cached entries a
		// refresh is broadcast, with a null or empty list none is sent.
		boolean isEmpty = true;
		List<AddressInfo> addressInfoList = getAddressList();
		if (addressInfoList != null && !addressInfoList.isEmpty()) {
			isEmpty = false;
		}

		AddressCreator.getAddressManager().resetAddress();

		if (!isEmpty) {
			LocalBroadcasts.sendLocalBroadcast(AddressActionConstants.ADDRESS_LIST_REFRESH);
		}
	}
}
