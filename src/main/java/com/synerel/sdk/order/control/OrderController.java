/*
 * Handles orders for the cart module: it creates orders after login, starts payment, reloads the
 * order list, fetches one order's detail, cancels orders and picks which order screen to open.
 * Network work and cached lists go through the OrderManager from OrderCreator, and screen changes
 * go through the order flow from OrderCreator. The fields currentSn, currentOrder and
 * currentPayOrders are shared state. They are filled by a successful createOrder or by
 * setCurrentSn, and they are read by enterOrderDetail, requestOrderDetail and cancelOrder.
 * Outcomes are announced as local broadcasts (ORDER_CREATE_ACTION, ORDER_PAY_DONE_ACTION,
 * ORDERS_REFRESH_ACTION) so that open screens can redraw.
 */
package com.synerel.sdk.order.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.base.utils.Utils;
import com.synerel.sdk.base.utils.VSLog;
import com.synerel.sdk.cart.CartConfig;
import com.synerel.sdk.cart.R;
import com.synerel.sdk.cart.model.entity.cart.SizeInfo;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.order.OrderActionConstants;
import com.synerel.sdk.order.OrderCreator;
import com.synerel.sdk.order.model.entity.Order;
import com.synerel.sdk.order.model.entity.OrderStatus;
import com.synerel.sdk.order.model.request.CancelOrderParam;
import com.synerel.sdk.order.model.request.CreateOrderParam;
import com.synerel.sdk.order.model.request.GetOrderAllParam;
import com.synerel.sdk.order.model.request.OrderDetailParam;
import com.synerel.sdk.order.ui.OrderPayActivity;
import com.synerel.sdk.pay.Pay;
import com.synerel.sdk.pay.control.ExecutePayCallback;
import com.synerel.sdk.pay.model.entity.ExecutePayModel;
import com.synerel.sdk.returngoods.ReturnActionConstants;
import com.synerel.sdk.session.Session;
import com.synerel.sdk.session.control.callback.SessionCallback;
import com.synerel.sdk.session.model.entity.UserEntity;
import com.synerel.sdk.statistics.CpEvent;
import com.synerel.sdk.statistics.config.CpConfig;
import com.synerel.sdk.vippms.VipPMSCreator;
import com.synerel.sdk.vippms.control.callback.SelectPMSInfo;

import java.util.List;

public class OrderController {
	/**
	 * Kept in step with currentOrder by setCurrentSn and by a successful createOrder.
	 */
	protected String currentSn = null;
	protected Order currentOrder = null;
	/**
	 * Orders returned by the last successful createOrder, or set through setCurrentPayOrders; the
	 * first element becomes currentOrder.
	 */
	protected List<Order> currentPayOrders = null;

	/**
	 * Every request and every cached list in this class goes through this method, so overriding it
	 * changes the source for all of them.
	 */
	protected OrderManager getOrderManager() {
		return OrderCreator.getOrderManager();
	}

	public OrderController() {

		// Reloads the full order list whenever a local RETURN_COMMIT broadcast arrives, so a
		// committed return shows up in the order lists; each new controller registers its own
		// receiver.
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (ReturnActionConstants.RETURN_COMMIT.equals(action)) {
					requestOrders(context);
				}
			}
		};

		LocalBroadcasts.registerLocalReceiver(receiver,
				ReturnActionConstants.RETURN_COMMIT);
	}

	public void createOrder(final Context context, final String paymentWay,
							final String payType, final String payId, final String invoiceType,
							final String invoice, final String addressId,
							final boolean isCod, final VipAPICallback callback) {

		SelectPMSInfo selectPMSInfo = VipPMSCreator.getVipPMSController()
				.getCurrentUsedSelectPMSInfo();
		// The three promotion values each stay null when there is no current PMS selection, and
		// then they are sent as null in the create request.
		String capturedCouponType = null;
		String capturedFavourableId = null;
		String brandCoupon = null;

		if (selectPMSInfo != null) {
			capturedCouponType = selectPMSInfo.couponType;
		}
		if (selectPMSInfo != null) {
			capturedFavourableId = selectPMSInfo.favourableId;
		}
		if (selectPMSInfo != null) {
			brandCoupon = selectPMSInfo.brandCoupon;
		}


		// These are copied into final locals so the anonymous callbacks can capture them; the
		// selection is therefore fixed when createOrder is called, not when login finishes.
		final String lcaptureCouponType = capturedCouponType;
		final String lcaptureFavourableId = capturedFavourableId;
		final String lcaptureBrandCoupon = brandCoupon;
		// The order is only submitted inside the login callback, so the token and secret are read
		// from the session after login has completed.
		Session.startNormalLogin(context, new SessionCallback() {
			@Override
			public void callback(UserEntity userEntity) {
				// This statistics event is timed from here until the create request either
				// succeeds or fails.
				final CpEvent event = new CpEvent(CpConfig.event_prefix
						+ "pay_submit_order");
				CpEvent.start(event);
				CreateOrderParam param = new CreateOrderParam();
				param.addressId = addressId;
				param.invoice = invoice;
				param.warehouse = CartSupport.getWarehouse(context);
				param.invoiceType = invoiceType;
				param.couponType = lcaptureCouponType;
				param.favourableId = lcaptureFavourableId;
				param.brandCoupon = lcaptureBrandCoupon;
				param.paymentWay = paymentWay;
				param.payId = payId;
				param.payType = payType;
				param.source= CartSupport.getSource();
				param.userSecret = Session.getUserEntity().getUserSecret();
				param.userToken = Session.getUserEntity().getUserToken();
				param.unionMark = CartConfig.unionMark;

				getOrderManager().createOrder(param, new VipAPICallback() {

					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(Object resp) {
						// The response is treated as a non-empty list of orders: the first order
						// and its sn become current, and an empty list makes get(0) throw.
						currentPayOrders = (List<Order>) resp;
						currentOrder = currentPayOrders.get(0);
						currentSn = currentOrder.orderSn;

						String orderSns = getOrderSns(currentPayOrders);
						CpEvent.property(
								event,
								CpEvent.JsonKeyArrayValuePairToString(
										"order_sn_list", orderSns));
						CpEvent.status(event, true);
						CpEvent.describe(event, BaseApplication.getAppContext()
								.getString(R.string.order_request_success));
						CpEvent.end(event);

						// The caller's callback runs before the create broadcast and before any
						// payment starts.
						callback.onSuccess(resp);

						LocalBroadcasts
								.sendLocalBroadcast(OrderActionConstants.ORDER_CREATE_ACTION);

						// Payment starts only for non-COD orders with a positive total. For
						// example, payTotals "30.5" and "0" sum to 30.5, so a non-COD order is
						// paid now; COD, or a total of 0, reloads orders, opens the COD result
						// page and broadcasts pay-done.
						float orderPayTotal = getOrderPayTotal(currentPayOrders);
						if (!isCod && orderPayTotal > 0.0f) {
							executePayJustCreated(context, currentPayOrders);
						} else {
							requestOrders(context);
							OrderCreator.getOrderFlow().enterOrderCodResult(
									context);
							LocalBroadcasts
									.sendLocalBroadcast(OrderActionConstants.ORDER_PAY_DONE_ACTION);
						}
					}

					@Override
					public void onFailed(VipAPIStatus status) {
						// On failure the event records an empty property and failed status;
						// currentOrder and the pay orders are left unchanged and no broadcast is
						// sent.
						CpEvent.property(event, "");
						CpEvent.status(event, false);
						CpEvent.describe(
								event,
								BaseApplication.getAppContext().getString(
										R.string.order_request_fail));
						CpEvent.end(event);

						callback.onFailed(status);
					}
				});
			}
		});
	}

	/**
	 * Pays orders that were just created and maps the outcomes to screens: success goes to
	 * CartSupport.onPaySuccess, failure opens the pay-failed page and cancel opens the pay-cancel
	 * page, after executePay's shared handling.
	 */
	protected void executePayJustCreated(final Context context,
			List<Order> curOrders) {
		executePay(context, curOrders, new ExecutePayCallback() {

			@Override
			public void onPaySuccess() {
				CartSupport.onPaySuccess(context);
			}

			@Override
			public void onPayFailed(VipAPIStatus status, boolean isUnionPay) {
				OrderCreator.getOrderFlow().enterPayFailedResult(context);
			}

			@Override
			public void onUserCanceled(boolean isUnionPay) {
				OrderCreator.getOrderFlow().enterPayCancelResult(context);
			}
		});
	}

	/**
	 * The order ids are joined into one ExecutePayModel. Each outcome shows a tip, reloads orders,
	 * forwards to the optional callback and then sends ORDER_PAY_DONE_ACTION, so that broadcast
	 * alone does not tell success from failure or cancel.
	 */
	public void executePay(final Context context, List<Order> curOrders,
			final ExecutePayCallback callback) {
		String orderIds = getOrderIds(curOrders);
		VSLog.info("orderIds: " + orderIds);
		ExecutePayModel executePayModel = new ExecutePayModel(orderIds);
		Pay.executePay(context, executePayModel, new ExecutePayCallback() {

			@Override
			public void onPaySuccess() {
				CartSupport.showTip(context, context.getString(R.string.order_pay_success_common_msg));
				requestOrders(context);

				if (callback != null) {
					callback.onPaySuccess();
				}

				LocalBroadcasts
						.sendLocalBroadcast(OrderActionConstants.ORDER_PAY_DONE_ACTION);
			}

			@Override
			public void onPayFailed(VipAPIStatus status,
									boolean isUnionPay) {
				CartSupport.showTip(context,
						context.getString(R.string.order_pay_failed_common_msg));
				requestOrders(context);

				if (callback != null) {
					callback.onPayFailed(status, isUnionPay);
				}

				LocalBroadcasts
						.sendLocalBroadcast(OrderActionConstants.ORDER_PAY_DONE_ACTION);
			}

			@Override
			public void onUserCanceled(boolean isUnionPay) {
				CartSupport.showTip(context,
						context.getString(R.string.order_pay_cancel_common_msg));
				requestOrders(context);

				if (callback != null) {
					callback.onUserCanceled(isUnionPay);
				}

				LocalBroadcasts
						.sendLocalBroadcast(OrderActionConstants.ORDER_PAY_DONE_ACTION);
			}
		});
	}

	/** Order Flow **/

	public void enterOrderDetail(Context context) {

		// The checks run in this order: unpaid first, then an order with a return applied goes to
		// the common detail even if it is unreceived, then unreceived, and anything else goes to
		// the common detail. With no current order the call only logs and opens nothing.
		if (currentOrder == null) {
			VSLog.error("enterOrderDetail current order is null!");
		} else {
			if (OrderStatus.isUnPaid(currentOrder)) {
				VSLog.info(" show UnPaidOrderDetail ");
				enterOrderUnPaidDetail(context);
			} else if (OrderStatus.hasOrderApplyedReturn(currentOrder)) {
				VSLog.info(" show OrderDetail ");
				enterOrderCommonDetail(context);
			} else if (OrderStatus.isUnReceive(currentOrder)) {
				VSLog.info(" show UnReceiveOrderDetail ");
				enterOrderUnReceiveDetail(context);
			} else {
				VSLog.info(" show OrderDetail ");
				enterOrderCommonDetail(context);
			}

		}
	}

	public void enterOrderUnPaid(Context context) {
		// Exactly one unpaid order makes it current and opens its detail directly; a count of 0 or
		// 3, for example, opens the unpaid list instead.
		if (getOrderManager().getUnPaidNumber() == 1) {
			Order o = getOrderManager().getUnPaidOrders().get(0);
			setCurrentSn(o.orderSn);
			enterOrderUnPaidDetail(context);
		} else {
			enterOrderUnPaidList(context);
		}
	}

	/**
	 * The private helpers below only forward to the order flow, so screen choice stays in
	 * enterOrderDetail and enterOrderUnPaid.
	 */
	private void enterOrderUnPaidDetail(Context context) {
		OrderCreator.getOrderFlow().enterOrderUnPaidDetail(context);
	}

	private void enterOrderUnPaidList(Context context) {
		OrderCreator.getOrderFlow().enterOrderUnPaidList(context);
	}

	private void enterOrderUnReceiveDetail(Context context) {
		OrderCreator.getOrderFlow().enterOrderUnReceiveDetail(context);
	}

	private void enterOrderCommonDetail(Context context) {
		OrderCreator.getOrderFlow().enterOrderCommonDetail(context);
	}

	public void enterOrderAllList(Context context) {
		OrderCreator.getOrderFlow().enterOrderAllList(context);
	}

	public void enterOrderUnReceiveList(Context context) {
		OrderCreator.getOrderFlow().enterOrderUnReceiveList(context);
	}

	/** Order Data **/

	public void requestOrders(final Context context) {
		// A new base callback is supplied because the success and failure hooks call the callback
		// without a null check.
		requestOrders(context, new VipAPICallback());
	}

	public void requestOrders(final Context context, final VipAPICallback callback) {

		final GetOrderAllParam param = new GetOrderAllParam();
		param.userToken = Session.getUserEntity().getUserToken();
		param.userSecret = Session.getUserEntity().getUserSecret();

		// Results are routed through protected hooks so a subclass can change what happens after
		// the request.
		getOrderManager().requestOrders(param, new VipAPICallback() {

			@Override
			public void onSuccess(Object resp) {
				onRequestOrdersSuccess(context, param, callback, resp);
			}

			@Override
			public void onFailed(VipAPIStatus status) {
				onRequestOrdersFailed(context, param, callback, status);
			}
		});

	}

	protected void onRequestOrdersSuccess(Context context,
			GetOrderAllParam param, VipAPICallback callback, Object resp) {
		// The callback runs before ORDERS_REFRESH_ACTION; a failed reload sends no broadcast.
		callback.onSuccess(resp);

		LocalBroadcasts
				.sendLocalBroadcast(OrderActionConstants.ORDERS_REFRESH_ACTION);
	}

	protected void onRequestOrdersFailed(Context context,
			GetOrderAllParam param, VipAPICallback callback, VipAPIStatus status) {
		callback.onFailed(status);
	}

	/**
	 * These accessors only forward to OrderManager; this class starts no request for them.
	 */
	public List<Order> getAllOrders() {
		return getOrderManager().getAllOrders();
	}

	public List<Order> getUnPaidOrders() {
		return getOrderManager().getUnPaidOrders();
	}

	public List<Order> getUnReceiverOrders() {
		return getOrderManager().getUnReceiveOrders();
	}

	public int getUnPaidNumber() {
		return getOrderManager().getUnPaidNumber();
	}

	public int getUnReceiverNumber() {
		return getOrderManager().getUnReceiverNumber();
	}

	public void setCurrentSn(String currentSn) {
		this.currentSn = currentSn;
		// The current order is looked up in the manager's data, not fetched, so it reflects the
		// last loaded lists until requestOrderDetail refreshes it.
		currentOrder = getOrderManager().getOrderBySn(currentSn);
	}

	public void requestOrderDetail(final Context context,
			final VipAPICallback callback) {

		// Without a current order or sn, the call fails at once with status -1 and sends nothing
		// over the network.
		if (currentOrder == null || currentOrder.orderSn == null) {
			VSLog.error("orderSn == null");
			callback.onFailed(new VipAPIStatus(-1, "没有订单号！"));
		} else {
			final OrderDetailParam param = new OrderDetailParam();
			param.userToken = Session.getUserEntity().getUserToken();
			param.userSecret = Session.getUserEntity().getUserSecret();
			param.ordersn = currentOrder.orderSn;
			final Order requestedOrder = currentOrder;
			getOrderManager().requestOrderDetail(param, new VipAPICallback() {
				@Override
				public void onSuccess(Object resp) {
					// The order captured when the request is sent is passed on, so a later change
					// of the current order does not affect which order is updated.
					onRequestOrderDetailSuccess(context, param, callback,
							resp, requestedOrder);
				}

				@Override
				public void onFailed(VipAPIStatus status) {
					onRequestOrderDetailFailed(context, param, callback,
							status, requestedOrder);
				}
			});

		}
	}

	protected void onRequestOrderDetailSuccess(Context context,
			OrderDetailParam param, VipAPICallback callback, Object resp,
			Order currentSetOrder) {
		// The response is merged into the captured order only when the sns match. For example, if
		// the request is for sn "A" and the response has "B", order A is passed to onSuccess
		// unchanged.
		Order getOrder = (Order) resp;

		if (param.ordersn.equals(getOrder.orderSn)) {
			currentSetOrder.updateOrder(getOrder);
		}

		callback.onSuccess(currentSetOrder);
	}

	protected void onRequestOrderDetailFailed(Context context,
			OrderDetailParam param, VipAPICallback callback,
			VipAPIStatus status, Order currentSetOrder) {
		callback.onFailed(status);
	}

	public void cancelOrder(final Context context, final VipAPICallback callback) {
		// With no current order this does nothing, and the callback is never called.
		if (currentOrder != null) {
			cancelOrder(context, currentOrder.orderSn, callback);
		}
	}

	public void cancelOrder(final Context context, final String ordersn,
			final VipAPICallback callback) {

		final CancelOrderParam param = new CancelOrderParam();
		param.userToken = Session.getUserEntity().getUserToken();
		param.userSecret = Session.getUserEntity().getUserSecret();
		param.ordersn = ordersn;
		// Every cancel sent from here carries the same fixed reason choice.
		param.reasonChoice = "10";
		getOrderManager().canceOrder(param, new VipAPICallback() {

					@Override
					public void onSuccess(Object resp) {
						onCancelOrderSuccess(context, param, callback, resp);
					}

					@Override
					public void onFailed(VipAPIStatus status) {
						onCancelOrderFailed(context, param, callback, status);
					}
				});
	}

	protected void onCancelOrderSuccess(Context context,
			CancelOrderParam param, VipAPICallback callback, Object resp) {
		// Same order as the reload hook: caller first, then ORDERS_REFRESH_ACTION; failure sends
		// no broadcast.
		callback.onSuccess(resp);

		LocalBroadcasts
				.sendLocalBroadcast(OrderActionConstants.ORDERS_REFRESH_ACTION);
	}

	protected void onCancelOrderFailed(Context context,
			CancelOrderParam param, VipAPICallback callback, VipAPIStatus status) {
		callback.onFailed(status);
	}

	/** Pay Order **/

	public void showOrderPay(Context context) {
		Intent intent = new Intent(context, OrderPayActivity.class);
		// Android requires FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, so this
		// also works from an application context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public void resetOrder() {
		// The manager's order data is reset first, and then ORDERS_REFRESH_ACTION lets listening
		// screens redraw from it.
		getOrderManager().resetOrder();
		LocalBroadcasts
				.sendLocalBroadcast(OrderActionConstants.ORDERS_REFRESH_ACTION);
	}

	public Order getCurrentOrder() {
		return currentOrder;
	}

	public String getCurrentSn() {
		return currentSn;
	}

	public List<Order> getCurrentPayOrders() {
		return currentPayOrders;
	}

	public void setCurrentPayOrders(List<Order> currentOrders) {
		this.currentPayOrders = currentOrders;
	}

	public boolean isReqOrders() {
		VSLog.info("isReqOrders :" + getOrderManager().getRequestOrderStatus());
		// Logs the manager's request status and returns true only when it equals 0.
		return (getOrderManager().getRequestOrderStatus() == 0);
	}

	public static float getOrderPayTotal(List<Order> orders) {
		float total = 0.0f;
		for (Order o : orders) {
			// Each payTotal string is parsed and summed, so "30.50" and "19.50" give 50.0; a
			// non-numeric value throws NumberFormatException, and an empty list gives 0.
			total += Float.parseFloat(o.amounts.payTotal);
		}

		return total;
	}


	public static String getOrderSuppliers(List<Order> orders) {
		return Utils.appendExtraCommaInListItem(orders,
				new Utils.IListItemPropertyGetter<Order>() {

					@Override
					public String getInterestProperty(Order item) {
						// For each order this takes the supplierId of the first product that has a
						// non-empty one, or "". For example, products [null, supplierId "",
						// supplierId "S1"] give "S1".
						String supplierId = "";
						for (int j = 0; item.productList != null && j < item.productList.size(); j++) {
							SizeInfo s = item.productList.get(j);
							if (s != null && s.productInfo != null) {
								supplierId = s.productInfo.supplierId;
							}
							if (!TextUtils.isEmpty(supplierId)) {
								break;
							}
						}
						return supplierId;
					}
				});
	}

	public static String getOrderIds(List<Order> orders) {
		return Utils.appendExtraCommaInListItem(orders,
				new Utils.IListItemPropertyGetter<Order>() {
					@Override
					public String getInterestProperty(Order item) {
						// These ids are what executePay sends to payment.
						return item.orderId;
					}
				});
	}

	public static String getOrderSns(List<Order> orders) {
		return Utils.appendExtraCommaInListItem(orders,
				new Utils.IListItemPropertyGetter<Order>() {
					@Override
					public String getInterestProperty(Order item) {
						// These sns go into the order-creation statistics event.
						return item.orderSn;
					}
				});
	}
}
