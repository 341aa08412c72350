/*
 * Lets the user pick a province and stores the matching warehouse. initViews loads the province
 * rows from LoadCityTask and turns each name into a SortModel keyed by the first letter of its
 * pinyin. It sorts them and shows them in a ListView with a letter side bar and a search box that
 * filters by substring or pinyin prefix. The "houseState" extra chooses between edit mode, which
 * shows the saved province, and first-entry mode, which checks the located province at once.
 * Picking a province, from the list or from the location dialog, ends in
 * jumpRealMeathSaveLocation, which saves province, id and warehouse key and closes the screen.
 * Tapping the location label after a failed lookup refreshes location, and the location notifier
 * may store a warehouse in the background when none is stored yet.
 */
package com.synerel.vszd.ui.houseinfo;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synerel.sdk.cart.Cart;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.sdk.statistics.config.CpConfig;
import com.synerel.vszd.R;
import com.synerel.vszd.common.AppConfig;
import com.synerel.vszd.common.AppPref;
import com.synerel.vszd.common.BaseApplication;
import com.synerel.vszd.cp.CpPageDefine;
import com.synerel.sdk.warehouse.modle.HouseResult;
import com.synerel.vszd.helper.ActivityHelper;
import com.synerel.vszd.manage.db.VSDataManager;
import com.synerel.vszd.manage.service.BDLbsService;
import com.synerel.vszd.manage.service.LoadCityTask;
import com.synerel.vszd.manage.service.LoadCityTask.LoadCityCallback;
import com.synerel.vszd.ui.common.BaseActivity;
import com.synerel.vszd.ui.houseinfo.sortlistview.CharacterParser;
import com.synerel.vszd.ui.houseinfo.sortlistview.ClearEditText;
import com.synerel.vszd.ui.houseinfo.sortlistview.PinyinComparator;
import com.synerel.vszd.ui.houseinfo.sortlistview.SideBar;
import com.synerel.vszd.ui.houseinfo.sortlistview.SortAdapter;
import com.synerel.vszd.ui.houseinfo.sortlistview.SortModel;
import com.synerel.vszd.utils.PromptManager;
import com.synerel.vszd.utils.SharedPreferencesUtil;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.utils.WareUtil;
import com.synerel.vszd.utils.connection.MyDialog;
import com.synerel.vszd.utils.connection.MyDialog.MyDialogOnClickListener;
import com.synerel.vszd.view.SimpleProgressDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// 返回 切换地区界面对应 选择地区界面
public class WareHouseActivity extends BaseActivity implements OnClickListener {
	/** 左上角提示*/
	private TextView showLocation;
	/**
	 * Visible exactly when the current filter matches no province.
	 */
	private TextView tvNoLocationData;
	/** 返回按钮*/
	private TextView btnTitleCancle;

	/** 切换城市是否是第一次进入*/
	private boolean isFirstIn;

	/** 第一步 控件*/
	private RelativeLayout rlLocationTitle;
	// 设置定位按钮
	private RelativeLayout rlSetLocation;
	/****************************************/
	/** 第二步 控件*/  
	private TextView tvChoseCancle;
	private FrameLayout flShowListView;

	/** 输入框*/
	private ClearEditText mClearEditText;

	private LinearLayout ll_con_edit_location;

	/**
	 * Province rows shared by list building and by the warehouse lookup in
	 * jumpRealMeathSaveLocation.
	 */
	private ArrayList<HouseResult> results;

	/** 汉字转换成拼音的类*/
	private CharacterParser characterParser;
	/**
	 * Full sorted list; filterData always filters from here, and an empty filter shows this very
	 * list.
	 */
	private List<SortModel> SourceDateList;

	// 根据拼音来排列ListView里面的数据类
	private PinyinComparator pinyinComparator;
	/**
	 * Passed to the SideBar through setTextView.
	 */
	private TextView dialog;
	private SideBar sideBar;
	private SortAdapter adapter;
	private ListView sortListView;
	/**
	 * Overlay that swallows every touch while it is visible; it is shown on entering search mode
	 * and hidden by the first filter pass.
	 */
	private View coverScreen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_houseinfo);
		// Views must exist before the intent branch below, since both branches write to
		// showLocation.
		initViews();

		Intent intent = getIntent();
		String houseState = intent.getStringExtra("houseState");
		// Only the exact value "edit" gives edit mode; a missing or different extra counts as
		// first entry, which sends the user home after a choice.
		if ("edit".equals(houseState)) {

			isFirstIn = false;
			// Label plus the saved province name, or plus "" when nothing is saved yet.
			showLocation.setText(getString(R.string.currentLocation) + SharedPreferencesUtil.getStringData(this, "currentProvince", ""));

		} else {
			isFirstIn = true;
			showLocation.setText(getString(R.string.auto_location));
			// Goes straight to the location check without asking for permission first.
			judgeLocation(true);
		}


		// 是不是新安装
		AppPref.addConfigInfo(this, "IS_NEW_INSTALL", true);

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Reports entry to the statistics page every time the screen starts, not only on creation.
		CpPage page = new CpPage(CpPageDefine.PageMonWarehouse);
		CpPage.enter(page);
	}

	// 询问是否允许定位
	private void judgeDialog() {
		MyDialog myDialog = new MyDialog(this);
		String strFirst = getString(R.string.allow_get_location);
		String strSecond = getString(R.string.get_near_house);

		// The positive callback runs the location check; the negative one takes the denied branch
		// of judgeLocation.
		myDialog.setDialogInfo(strFirst, strSecond, getString(R.string.disAllow), getString(R.string.allow),
				new MyDialogOnClickListener() {

					@Override
					public void positiveClick() {
						// 允许定位
						showLocation.setClickable(false);
						showLocation.setText(getString(R.string.auto_location));
						judgeLocation(true);

					}

					@Override
					public void negativeClick() {
						judgeLocation(false);

					}
				});
		myDialog.showDialog();
	}

	// 判断是否自动定位
	private void judgeLocation(boolean agreeGetLocation) {
		if (agreeGetLocation) {
			// 允许定位
			final String curProvice = BDLbsService.getInstance().getCurProvice();
			if (!Utils.isNull(curProvice)) {
				// 让弹窗弹出来 代表目前的位置在xxx 是否更换位置
				MyDialog myDialogLocation = new MyDialog(this);
				showLocation.setClickable(false);
				// Confirming saves this province and closes the screen; the other button only
				// shows it in the label and leaves the list open.
				myDialogLocation.setDialogInfo(getString(R.string.you_at) + curProvice + getString(R.string.ya), null,
						getString(R.string.change_location), getString(R.string.confirm), new MyDialogOnClickListener() {

							@Override
							public void positiveClick()
							{
								showLocation.setText(getString(R.string.location_area) + curProvice);
								jumpRealMeathSaveLocation(curProvice);
							}

							@Override
							public void negativeClick() {

								showLocation.setText(getString(R.string.location_area) + curProvice);
							}
						});
				myDialogLocation.showDialog();
			} else {
				// On failure the label becomes tappable, and onClick sends show_location taps to
				// refreshLbs to retry.
				showLocation.setClickable(true);
				showLocation.setText(getString(R.string.location_failure));
				showLocation.setOnClickListener(this);
			}
		} else {
			// 不允许定位
			showLocation.setClickable(false);
			showLocation.setText(getString(R.string.location_limited));
			MyDialog myDialogNoAllow = new MyDialog(this);
			myDialogNoAllow.setDialogInfo(getString(R.string.tell_zd), null, null, getString(R.string.chose_location),
					new MyDialogOnClickListener() {

						@Override
						public void positiveClick() {

						}

						@Override
						public void negativeClick() {

						}
					});
			myDialogNoAllow.showDialog();
		}

	}

	/** LOCATION_NOTIFIER*/

	BDLbsService.LocationNotify locationNotify = new BDLbsService.LocationNotify() {

		@Override
		public void notify(final String provice, final String latitude, final String longitude) {

			try {
				// Each location result starts a LoadCityTask, whose callback gets the province
				// rows and matches the reported province against them.
				LoadCityTask proviceCheckTask = new LoadCityTask(new LoadCityCallback() {

					@Override
					public void get(ArrayList<HouseResult> pList) {
						final HouseResult hr = WareUtil.getWareHouse(pList, provice);

						// With no warehouse for the located province, nothing is stored, not even
						// the coordinates.
						if (Utils.isNull(hr)) {
							//定位地无仓

							return;
						}

						// Storing runs on a new background thread instead of the callback's
						// thread.
						new Thread(new Runnable() {

							@Override
							public void run() {
								AppPref.addConfigInfo(WareHouseActivity.this, "POSITION_LATITUDE", latitude);
								AppPref.addConfigInfo(WareHouseActivity.this, "POSITION_LONGITUDE", longitude);

								//若仓为空，则存入缓存
								if (Utils.isNull(VSDataManager.getWareHouse(WareHouseActivity.this))) {
									// Runs only when no warehouse is stored yet, so a warehouse
									// the user chose earlier is never overwritten here.
									String wareKey = hr.getWarehouse();
									String provinceId = hr.getProvince_id();
									// Ids longer than six characters keep their first six, e.g.
									// "12345678" becomes "123456".
									if (provinceId.length() > 6) {
										provinceId = provinceId.substring(0, 6);
									}

									AppPref.setProvinceId(WareHouseActivity.this, provinceId);

									//保存仓信息
									VSDataManager.updateWareHouse(getApplicationContext(), wareKey, provinceId);
									AppConfig.getInstance().setWareHouse(wareKey);
								}
							}
						}).start();
					}
				}, true);
				
				proviceCheckTask.start();
			} catch (Exception e) {
				e.printStackTrace();
			}


		}
	};

	// 初始化view
	private void initViews() {
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		rlLocationTitle = (RelativeLayout) this.findViewById(R.id.rl_location_title);
		rlSetLocation = (RelativeLayout) this.findViewById(R.id.rl_setLocation);
		btnTitleCancle = (TextView) this.findViewById(R.id.btn_title_cancel);
		tvChoseCancle = (TextView) this.findViewById(R.id.tv_chose_cancle);
		showLocation = (TextView) this.findViewById(R.id.show_location);

		flShowListView = (FrameLayout) this.findViewById(R.id.fl_show_list_view);
		tvNoLocationData = (TextView) this.findViewById(R.id.tv_no_location_data);
		ll_con_edit_location = (LinearLayout) this.findViewById(R.id.ll_con_edit_location);
		ll_con_edit_location.setOnClickListener(this);
		coverScreen = findViewById(R.id.cover_screen);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		btnTitleCancle.setOnClickListener(this);
		// 遮罩层拦截所有触摸事件
		coverScreen.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes the event, so nothing under the cover reacts while it is
				// shown.
				return true;
			}
		});

		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					sortListView.setSelection(position);
				}
			}
		});

		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		sortListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position refers to the adapter's current, possibly filtered, rows, so the
				// name must come from the adapter and not from SourceDateList.
				String province = ((SortModel) adapter.getItem(position)).getName();
				String liactionProvinceName = SharedPreferencesUtil.getStringData(WareHouseActivity.this, "currentProvince", "");
				// Warns only when a province is saved, the saved name does not contain the tapped
				// name, and the cart is not empty. The test is containment, not equality, so a
				// saved name that includes the tapped one skips the warning.
				if (!Utils.isNull(liactionProvinceName) && (!liactionProvinceName.contains(province)) && !Cart.isCartEmpty()) {
					showWareDialog(province);
				} else {
					// 这里要利用adapter.getItem(position)来获取当前position所对应的对象
					jumpRealMeathSaveLocation(province);
				}
			}
		});

		// Rows are loaded only if not already present; the loop below reads names in row order
		// before sorting reorders them.
		if (Utils.isNull(results)) {
			results = getData();
		}
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < results.size(); i++) {
			list.add(results.get(i).getProvince_name());
		}
		// 填充数据
		SourceDateList = filledData(list.toArray());
		// 根据a-z进行排序
		Collections.sort(SourceDateList, pinyinComparator);
		// 数据适配器
		adapter = new SortAdapter(this, SourceDateList);
		sortListView.setAdapter(adapter);

		mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);
		
		mClearEditText.setOnClickListener(this);
		tvChoseCancle.setOnClickListener(this);
		// 根据输入框的内容 来确定显示查询的内容
		mClearEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// Trimming and lowercasing mean surrounding spaces and letter case do not affect
				// matching.
				String remake = s.toString().trim().toLowerCase();
				// 根据输入的key反馈所对的数据
				filterData(remake);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	// 切换仓，应当在当前已经选中的某个商品不属于切换仓后出现警告
	private void showWareDialog(final String province) {
		// Only the negative callback goes on to save the new province; the positive one leaves the
		// warehouse unchanged.
		PromptManager.getInstance(this).showDialog(getResources().getString(R.string.reset_ware_house_warning),getResources().getString(R.string.cancel),getResources().getString(R.string.confirm),
				new PromptManager.OnClickBtnCallback() {
					
					@Override
					public void positiveClick() {
					}
					
					@Override
					public void negativeClick() {
						jumpRealMeathSaveLocation(province);
					}
				});
	}



	/**
	 * 为ListView填充数据
	 * 
	 * @param date
	 * @return
	 */
	private List<SortModel> filledData(Object[] date) {
		List<SortModel> mSortList = new ArrayList<SortModel>();

		// One SortModel per name, keeping the name as given.
		for (int i = 0; i < date.length; i++) {
			SortModel sortModel = new SortModel();
			sortModel.setName(date[i].toString());
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(date[i].toString());
			// Takes the uppercased first character of the pinyin; substring(0, 1) needs a
			// non-empty pinyin string and throws on an empty one.
			String sortString = pinyin.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母

			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}
			mSortList.add(sortModel);
		}
		return mSortList;

	}

	/**
	 * 
	 * 1.根据输入框中的值来过滤数据并更新ListView 
	 * @param filterStr 
	 */
	private void filterData(String filterStr) {
		List<SortModel> filterDateList = new ArrayList<SortModel>();

		// 如果该关键字为空，那么直接将初始的数据 显示出来
		if (TextUtils.isEmpty(filterStr)) {
			// The source list itself is reused here, so the sort below reorders SourceDateList in
			// place, which is already sorted.
			filterDateList = SourceDateList;
		} else {
			filterDateList.clear();
			for (SortModel sortModel : SourceDateList) {
				String name = sortModel.getName();
				// A row matches when its name contains the text or its pinyin starts with it, e.g.
				// typing "bei" matches any name whose pinyin begins "bei".
				if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}

		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		adapter.updateListView(filterDateList);
		tvNoLocationData.setVisibility(filterDateList.size() == 0 ? View.VISIBLE : View.GONE);
		// Hiding the cover on any filter pass makes the list tappable as soon as the user types.
		coverScreen.setVisibility(View.GONE);

	}

	/** 这里是控件的监听 */

	@Override
	public void onClick(View V) {
		int indexId = V.getId();

		switch (indexId) {
		case R.id.btn_title_cancel:
			finish();
			break;

		// 点击输入框之后进入的是编辑状态
		case R.id.ll_con_edit_location:
			filterShow();
			break;
		case R.id.filter_edit:
				filterShow();
			
			break;
		case R.id.tv_chose_cancle:
			returnChoseScreen();

			break;
		// Reachable only after a failed lookup, since only then does the label get this listener.
		case R.id.show_location:
			refreshLbs();
			break;

		}

	}

	private void refreshLbs() {
		
		final SimpleProgressDialog simpleProgressDialog = new SimpleProgressDialog();
		SimpleProgressDialog.show(this);
		// Registers locationNotify, so new location results arrive through its notify method.
		BDLbsService.getInstance().addNotify(locationNotify);   //开启定位
		
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				// A fixed 1.5 s wait; it does not wait for an actual location result before
				// checking again.
				SystemClock.sleep(1500);
				return null;
			}

			@Override
			protected void onPostExecute(Void aVoid) {
				SimpleProgressDialog.dismiss();
				// Reads the cached province again; if it is still empty, the label stays tappable
				// for another retry.
				judgeLocation(true);
			}
		}.execute();

	}

	// 设置点击取消之后变为了一开仓的界面
	private void returnChoseScreen() {
		sideBar.setVisibility(View.VISIBLE);
		tvChoseCancle.setVisibility(View.GONE);
		rlLocationTitle.setVisibility(View.VISIBLE);
		rlSetLocation.setVisibility(View.VISIBLE);
		// Setting the adapter again and notifying it redraws the list in its normal layout.
		sortListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// Clearing the text fires onTextChanged, so filterData("") restores the full list.
		mClearEditText.setText("");
		mClearEditText.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
		ll_con_edit_location.setGravity(Gravity.CENTER);
		// 隐藏输入法
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		// Returning false gives touch handling back to the list, so dragging scrolls it again.
		sortListView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		coverScreen.setVisibility(View.GONE);
	}

	// 点击输入框之后来的是这种界面
	private void filterShow() {
		sideBar.setVisibility(View.GONE);
		tvChoseCancle.setVisibility(View.VISIBLE);
		rlLocationTitle.setVisibility(View.GONE);
		rlSetLocation.setVisibility(View.GONE);
		sortListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		mClearEditText.getLayoutParams().width = LayoutParams.MATCH_PARENT;
		ll_con_edit_location.setGravity(Gravity.CENTER_VERTICAL);
		// 显示输入法
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.showSoftInput(mClearEditText, 0);
		sortListView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// In search mode the list consumes ACTION_MOVE, so dragging does not scroll it
				// while taps still reach the items.
				return event.getAction() == MotionEvent.ACTION_MOVE;
			}
		});
		// The cover stays until filterData runs on the first text change.
		coverScreen.setVisibility(View.VISIBLE);
	}

	/** 拿到省市的初始结果 */
	public ArrayList<HouseResult> getData() {
		return LoadCityTask.getNitiveCity();
	}

	public void jumpRealMeathSaveLocation(String province) {
		// Saved before the lookup; edit mode and the cart warning read this value back.
		SharedPreferencesUtil.saveStringData(this, "currentProvince", province);
		String wareKey = null;
		String provinceId = "";
		
		// Finds the row for this province name in results; hr is null when none matches.
		HouseResult hr = WareUtil.getWareHouse(results, province);
		
		if(!Utils.isNull(hr)){
			wareKey = hr.getWarehouse();
			provinceId = hr.getProvince_id();
			if(provinceId.length() > 6){
				provinceId = provinceId.substring(0,6);
			}
		}
		
		// With no matching row, or a row without a key, the key falls back to "VIP_SH", and
		// provinceId stays "" when there is no row.
		if(Utils.isNull(wareKey)){
			//若无仓，则默认为上海仓
			wareKey = "VIP_SH";
		}
		
		AppPref.setProvinceId(this, provinceId);
		//保存仓信息
		VSDataManager.updateWareHouse(getApplicationContext(), wareKey, provinceId,province);
		// Statistics take the warehouse as read back from the store just updated.
		CpConfig.warehouse = VSDataManager.getWareHouse(this);
		
		// Stored even when null, so an unmatched province clears the application's current row.
		BaseApplication.getInstance().houseResult = hr;
		
		AppConfig.getInstance().setWareHouse(wareKey);
		// First entry opens the home screen before closing; edit mode just returns to the caller.
		if (isFirstIn) {
			ActivityHelper.goToHome(this);
		}

		finish();
	}

}
