/*
 * Customizes the SDK cart screen. It swaps in the app layout and title bar, adds a
 * favorite-and-delete swipe menu to goods rows, and shows a login prompt when the cart is empty or
 * loading fails for a signed-out user. The base CartFragment calls initView, initListener and
 * initData. initData casts the base adapter to ZuidaCartGoodsListAdapter, which the item and menu
 * handlers then use by position. A static reference to the live fragment is kept from onCreate to
 * onDestroy.
 */
package com.synerel.vszd.ui.sdk.cart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.cart.CartCreator;
import com.synerel.sdk.cart.model.entity.cart.SizeInfo;
import com.synerel.sdk.cart.ui.adapter.CartGoodsListAdapter;
import com.synerel.sdk.cart.ui.fragment.CartFragment;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.custom.SessionCreator;
import com.synerel.sdk.statistics.CpEvent;
import com.synerel.vszd.R;
import com.synerel.vszd.cp.CpBaseDefine;
import com.synerel.vszd.data.DataService;
import com.synerel.vszd.helper.AccountHelper;
import com.synerel.vszd.utils.PromptManager;
import com.synerel.vszd.view.swipemenulist.SwipeMenu;
import com.synerel.vszd.view.swipemenulist.SwipeMenuCreator;
import com.synerel.vszd.view.swipemenulist.SwipeMenuItem;
import com.synerel.vszd.view.swipemenulist.SwipeMenuListView;

public class ZuidaCartFragment extends CartFragment implements View.OnClickListener {

    protected SwipeMenuListView mGoodsLV;
    protected ZuidaCartGoodsListAdapter zuidaAdapter;
    protected SwipeMenuListView mReInsertLV;
    protected ImageButton mCartLogin;
    protected TextView mCartEmptyTV;

    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null outside that span.
     */
    private static ZuidaCartFragment instance = null;

	/**
	 * True between onStart and onStop.
	 */
	public boolean isVisibleToUser = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_cart_main;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        initTitleBar(getString(R.string.sdk_cart_title));
        // When the fragment is not created inside the main screen, a non-zero bottom margin on the
        // info block is set to 0 and the other margins are kept.
        if (!CREATE_IN_MAIN) {
            RelativeLayout rl = (RelativeLayout)rootView.findViewById(R.id.cart_main_info_rl);
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams)rl.getLayoutParams();
            int topMargin = rlp.topMargin;
            int leftMargin = rlp.leftMargin;
            int rightMargin = rlp.rightMargin;
            int bm = rlp.bottomMargin;
            if (bm != 0) {
    			rlp.setMargins(rlp.leftMargin, rlp.topMargin, rlp.rightMargin, 0);
    			rl.setLayoutParams(rlp);
            }
        }
        // The base class's goods list must be a SwipeMenuListView in this layout, or this cast
        // throws.
        mGoodsLV = (SwipeMenuListView) mGoods_LV;  
        mGoodsLV.setAutoRefreshFlag(true);
        mReInsertLV = (SwipeMenuListView)rootView.findViewById(R.id.cart_reinsert_lv);
        // mGoHome_TV and mCartEmptyTV both point to the same empty-cart text view.
        mGoHome_TV = (TextView)rootView.findViewById(R.id.tv_cart_main_empty);
        mCartLogin = (ImageButton)rootView.findViewById(R.id.ib_cart_main_login);
        mCartEmptyTV = (TextView)rootView.findViewById(R.id.tv_cart_main_empty);
    }
    
    protected void loadCartHistoryGoodsList() {
    	//don't load recommend
    }
    
    private void initTitleBar(String tilte) {
    	// The back button shows only when the cart is opened on its own, not inside the main
    	// screen. The right button is always hidden.
    	if (CREATE_IN_MAIN) {
    		mRootView.findViewById(R.id.left).setVisibility(View.INVISIBLE);
    	} else {
    		mRootView.findViewById(R.id.left).setVisibility(View.VISIBLE);
    	}
    	mRootView.findViewById(R.id.right).setVisibility(View.INVISIBLE);
    	((TextView)mRootView.findViewById(R.id.title)).setText(tilte);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mCartLogin.setOnClickListener(this);
        mGoodsLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                zuidaAdapter.showProductDtatilInfo(i);
            }
        });
    }
    
    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
    	
    	super.initData(rootView, savedInstanceState);
    	
    	// Assumes the base adapter is a ZuidaCartGoodsListAdapter. The item click and menu
    	// handlers rely on this cast.
    	zuidaAdapter = (ZuidaCartGoodsListAdapter)mGoodsAdapter;
        mGoodsLV.setMenuCreator(new ZuidaSwipeMenuCreator(getActivity()));
        mGoodsLV.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			
			@Override
			public boolean onMenuItemClick(View v, int position, SwipeMenu menu, int index) {
				// The index follows the order in which createFavoriteMenu adds items: 0 is
				// favorite and 1 is delete.
				switch (index) {
	            case 0:
	            	processGoodsFav(v, position, index);
	                break;
	            case 1:
	            	//delete
	            	deleteProductAndShowDailog(position);
	                break;
	            }
				return false;
			}
		});
    }
    
   @Override
   public void onResume() {
       super.onResume();
       //刷新购物车产品数据
       if (mCartLogin != null && mCartLogin.getVisibility() == View.VISIBLE) {
           // Reloads only while the login button is showing, so a return from the login screen
           // refreshes the cart.
           loadCartGoodsList();
       }
   }

    //添加收藏
    protected void processGoodsFav(View convertView, final  int position, int index) {
    	// Finds the menu item view by its index and takes the TextView stored as its tag. That
    	// view's text becomes the favorited label on success.
    	ViewGroup vg = (ViewGroup)((ViewGroup)convertView).findViewById(index);
    	final TextView tv = (TextView)vg.getTag();
    	final String favoritedTip = tv.getText().toString();
    	// Runs the favorite lookup and add off the main thread. onPostExecute updates the label on
    	// the main thread.
    	new AsyncTask<Void, Void, Boolean>() {
    		
    		// Favorite type passed to addProductFavorite, always 0 here.
    		private int type = 0;
    		
    		boolean isFavorited = false;
    		
        	@Override
        	protected Boolean doInBackground(java.lang.Void... arg0) {
        		boolean hasCollections = false;
        		try{
        			String goodId = zuidaAdapter.getGoodsId(position);
            		isFavorited = DataService.getInstance(getActivity()).
        					queryProductFavorite(goodId);
            		// A product already in favorites is not added again, and onPostExecute only
            		// relabels it.
            		if (isFavorited) {
            			return true;
            		}
            		hasCollections =  DataService.getInstance(getActivity()).
            				addProductFavorite(goodId, type);
        		}
        		catch (Exception e) {
					// Any exception leaves hasCollections false, which leads to the error message
					// in onPostExecute.
					e.printStackTrace();
				}
        		return hasCollections;
        	};
        	
        	protected void onPostExecute(Boolean hasCollections) {
        		if (isFavorited) {
        			tv.setText(R.string.cart_favorited);
        			return;
            	}
        		if (!hasCollections) {
        			// The fragment may be detached by the time the task finishes, so the error is
        			// shown only while an activity is attached.
        			if (getActivity() != null) {
        				CartSupport.showError(getActivity(), 
        						getActivity().getString(R.string.cart_add_favorited_error));
        			}
        		} else {
    				ToastUtils.showToast(R.string.cart_add_favorited);
        			tv.setText(R.string.cart_favorited);
        		}
        	};
			
        }.execute();
	}
    
    @Override
    protected void onCartRefreshed() {
    	super.onCartRefreshed();
    	// An empty cart shows the login prompt when the user is signed out. When signed in, it
    	// shows the empty text and the reinsert list.
    	if (cartController.isCartEmpty()) {
    		if (!AccountHelper.getInstance().isLogin()) {
    			mCartEmptyTV.setText(R.string.cart_not_login_tip);
    			mCartLogin.setVisibility(View.VISIBLE);
    		} else {
    			mCartEmptyTV.setText(R.string.cart_empty);
    			mCartLogin.setVisibility(View.GONE);
    			mReInsertLV.setVisibility(View.VISIBLE);
    		}
    		
    	}
    }

    /**
     * 加载数据失败
     * @param context
     * @param status
     */
    protected void onLoadCartGoodsListFailed(final Context context, final VipAPIStatus status) {
        int errorCode = status.getCode();
        // Code -102 shows the empty panel, with the login prompt only when signed out. Code 90001
        // does the same, but only for signed-out users. Any other failure falls back to the base
        // handling.
        if (errorCode == -102) {
            mCartEmpty_RL.setVisibility(View.VISIBLE);
            mCartInfo_RL.setVisibility(View.GONE);
            if (!AccountHelper.getInstance().isLogin()) {
                mCartEmptyTV.setText(R.string.cart_not_login_tip);
                mCartLogin.setVisibility(View.VISIBLE);
            } else {
                mCartEmptyTV.setText(R.string.cart_empty);
                mCartLogin.setVisibility(View.GONE);
            }
        } else if(errorCode == 90001 && !AccountHelper.getInstance().isLogin()) {
	        mCartEmpty_RL.setVisibility(View.VISIBLE);
            mCartInfo_RL.setVisibility(View.GONE);
	    	mCartEmptyTV.setText(R.string.cart_not_login_tip);
	    	mCartLogin.setVisibility(View.VISIBLE);
        } else {
            super.onLoadCartGoodsListFailed(context, status);
        }
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.ib_cart_main_login:
            // Login goes through the SDK session flow, and onResume reloads the cart while the
            // login button is still visible.
            SessionCreator.getSessionFlow().enterNormalLogin(getActivity());
            break;
        default:
            break;
        }
    }

    /**
     * Builds the row swipe menu. Only rows whose view type is 1 get items added.
     */
    class ZuidaSwipeMenuCreator implements SwipeMenuCreator {
        
    	/**
    	 * Width and title size shared by both menu items.
    	 */
    	protected final int SWIPE_MENU_WIDTH = 140;
    	protected final int SWIPE_MENU_TEXT_SIZE = 14;
    	protected Context context = null;
    	
        public ZuidaSwipeMenuCreator(Context context) {
    		super();
    		this.context = context;
    	}

		@Override
        public void create(SwipeMenu menu) {
			if(menu.getViewType() == 1) {
    			createFavoriteMenu(menu);
    		}
        }
		
		/**
		 * Adds favorite first and delete second, and onMenuItemClick depends on this order.
		 */
		public void createFavoriteMenu(SwipeMenu menu) {
            SwipeMenuItem item1 = new SwipeMenuItem(context);
            item1.setBackground(new ColorDrawable(Color.rgb(0xFE, 0xF9,
                    0xF0)));
            item1.setWidth(SWIPE_MENU_WIDTH);
            item1.setTitle(R.string.cart_favorite);
            item1.setTitleSize(SWIPE_MENU_TEXT_SIZE);
            item1.setTitleColor(Color.rgb(0x80, 0x7D, 0x78));
            menu.addMenuItem(item1);
            
            SwipeMenuItem item2 = new SwipeMenuItem(context);
            item2.setBackground(new ColorDrawable(Color.rgb(0xFF, 0xEF,
            		0xF2)));
            item2.setWidth(SWIPE_MENU_WIDTH);
            item2.setTitle(R.string.cart_del);
            item2.setTitleSize(SWIPE_MENU_TEXT_SIZE);
            item2.setTitleColor(Color.rgb(0xFC, 0xAD, 0x36));
            menu.addMenuItem(item2);
		}

        
    }
    
    public void deleteProductAndShowDailog(int position) {
    	// The adapter item at this position must be a SizeInfoWrapper, or the cast fails.
    	CartGoodsListAdapter.SizeInfoWrapper sizeInfoWrapper = (CartGoodsListAdapter.SizeInfoWrapper)zuidaAdapter.getAdapterItemData(position);
        final SizeInfo sizeInfo = sizeInfoWrapper.sizeInfo;
        doDeleteProduct(sizeInfo);
    }
    
    protected void doDeleteProduct(final SizeInfo sizeInfo) {
		// Opens a statistics event tagged with the product id. It is ended only in the delete
		// request callbacks, with success or failure.
		final CpEvent event = new CpEvent(CpBaseDefine.ActionMonDelProduct);
		CpEvent.start(event);
		CpEvent.property(event, sizeInfo.productId);
		// The dialog uses the cancel and confirm strings. The delete runs from negativeClick,
		// while positiveClick does nothing.
		PromptManager.getInstance(fragmentActivity).showDialog(fragmentActivity.getResources().getString(R.string.cart_confirm_delete), fragmentActivity.getResources().getString(R.string.cart_confirm_cancel), fragmentActivity.getResources().getString(R.string.cart_confirm_confirm), new PromptManager.OnClickBtnCallback(){
			@Override
			public void positiveClick() {
				//do nothing
			}
			@Override
			public void negativeClick() {
				 CartSupport.showProgress(ZuidaCartFragment.this.fragmentActivity);
		        	// Deletes by the size id of the row's product. Progress is hidden in both
		        	// outcomes, and a failure shows the server message.
		        	CartCreator.getCartController().deleteProduct(fragmentActivity, sizeInfo.productInfo.sizeId, new VipAPICallback() {

						@Override
						public void onSuccess(Object result) {
							 CartSupport.hideProgress(ZuidaCartFragment.this.fragmentActivity);
							 CartSupport.hideProgress(ZuidaCartFragment.this.fragmentActivity);
							
							CpEvent.status(event, true);
							CpEvent.describe(event, getString(R.string.cp_request_sucess));
							CpEvent.end(event);
						}
						
						@Override
						public void onFailed(VipAPIStatus error) {
							 CartSupport.hideProgress(ZuidaCartFragment.this.fragmentActivity);
							 CartSupport.showError(ZuidaCartFragment.this.fragmentActivity, error.getMessage());
							 
							 CpEvent.status(event, false);
							 CpEvent.describe(event, getString(R.string.cp_request_fail));
							 CpEvent.end(event);
						}
					});
			}
		});
	}
    
    @Override
	public void onStart() {
		super.onStart();
		isVisibleToUser = true;
	}
	
    
	@Override
	public void onStop() {
		super.onStop();
		isVisibleToUser = false;
	}



	/**
	 * Holds the most recently created fragment, and the onDestroy of any instance clears it to
	 * null.
	 */
	public static ZuidaCartFragment getInstance() {
        return instance;
    }
}
