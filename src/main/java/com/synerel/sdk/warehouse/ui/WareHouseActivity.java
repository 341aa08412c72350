/*
 * Screen that loads the warehouse list, shows its province names sorted by pinyin initial with a
 * letter side bar and a search filter, and stores the warehouse that the user picks or that
 * location lookup matches. initData fetches HouseResult data through the warehouse controller, and
 * on success processData builds the SortModel rows and the adapter. Outside edit mode, location
 * lookup then starts through WareHouse.initLbs, which receives this activity as an LbsCallback;
 * matchLocation and notMatchLocation handle the outcome. Picking a row or confirming a location
 * ends in saveWareHouseWithProvinceName, which updates WareHouse, optionally shows a tip or goes
 * home, sets RESULT_OK and finishes.
 */
package com.synerel.sdk.warehouse.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.custom.ISDKAdapterCreator;
import com.synerel.sdk.customui.activity.BaseActivity;
import com.synerel.sdk.customui.dialog.CustomDialogBuilder;
import com.synerel.sdk.warehouse.R;
import com.synerel.sdk.warehouse.WareHouse;
import com.synerel.sdk.warehouse.WareHouseConfig;
import com.synerel.sdk.warehouse.adapter.WareHouseAdapterCreator;
import com.synerel.sdk.warehouse.callback.LbsCallback;
import com.synerel.sdk.warehouse.control.WareHouseCreator;
import com.synerel.sdk.warehouse.custom.WareHouseSupport;
import com.synerel.sdk.warehouse.modle.HouseResult;
import com.synerel.sdk.warehouse.ui.sortlistview.CharacterParser;
import com.synerel.sdk.warehouse.ui.sortlistview.ClearEditText;
import com.synerel.sdk.warehouse.ui.sortlistview.PinyinComparator;
import com.synerel.sdk.warehouse.ui.sortlistview.SideBar;
import com.synerel.sdk.warehouse.ui.sortlistview.SortAdapter;
import com.synerel.sdk.warehouse.ui.sortlistview.SortModel;
import com.synerel.sdk.warehouse.util.WareHouseUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 功能描述：仓库地址列表页
 *
 */
public class WareHouseActivity extends BaseActivity implements View.OnClickListener, LbsCallback
{
    /**
     * 仓库模式
     */
    public static final String WARE_HOUSE_MODE_KEY = "ware_house_mode_key";

    /**
     * 编辑模式
     */
    public static final String WARE_HOUSE_MODE_VALUE_EDIT = "ware_house_mode_value_edit";

    /**
     * 是否显示修改仓库页面提示
     */
    public static final String WARE_HOUSE_SHOW_UPDATE_WARE_HOUSE_ALERT = "ware_house_show_update_ware_house_alert";

    /**
     * 保存仓库信息后是否进入首页 默认否
     */
    public static final String WARE_HOUSE_GO_HOME_WHEN_COMPLETE = "ware_house_go_home_when_complete";

    /**
     * 设置是否显示修改仓库信息提示
     */
    public static void setShowUpdateWareHouseAlert(Intent intent, boolean show)
    {
        // A null intent is ignored without error, so callers can pass getIntent() results
        // unchecked.
        if (intent != null)
        {
            intent.putExtra(WARE_HOUSE_SHOW_UPDATE_WARE_HOUSE_ALERT, show);
        }
    }

    /**
     * 设置进入修改仓库信息界面
     */
    public static void setEditMode(Intent intent)
    {
        if (intent != null)
        {
            intent.putExtra(WARE_HOUSE_MODE_KEY, WARE_HOUSE_MODE_VALUE_EDIT);

        }
    }

    /**
     * Needs a non-null intent, unlike isGoHome. Calling equals on the constant makes a missing
     * extra (null) read as not edit mode.
     */
    protected static boolean isEditMode(Intent intent)
    {
        final String key = intent.getStringExtra(WARE_HOUSE_MODE_KEY);
        return WARE_HOUSE_MODE_VALUE_EDIT.equals(key);
    }

    /**
     * 设置保存后进入首页
     */
    public static void setGoHomeWhenComplete(Intent intent)
    {
        if (intent != null)
        {
            intent.putExtra(WARE_HOUSE_GO_HOME_WHEN_COMPLETE, true);
        }
    }

    /**
     * A null intent or an absent extra gives false, so saving only finishes the screen without
     * going home.
     */
    protected static boolean isGoHome(Intent intent)
    {
        if (intent != null)
        {
            return intent.getBooleanExtra(WARE_HOUSE_GO_HOME_WHEN_COMPLETE, false);
        }
        return false;
    }

    protected SortAdapter adapter;
    protected ClearEditText clearEditText;
    // 首字母分组栏目
    protected SideBar sideBar;
    protected TextView dialog;

    protected TextView btnTitleCancle;
    // 首字母提取工具
    protected CharacterParser characterParser;
    /**
     * Full list built by processData, already sorted by pinyin. On an empty query filterData hands
     * this same list object to the adapter rather than a copy.
     */
    protected List<SortModel> SourceDateList;

    // 根据拼音来排列ListView里面的数据类
    protected PinyinComparator pinyinComparator;

    protected View rlSetLocation, rlLocationTitle;
    protected TextView tvChoseCancle;
    protected TextView showLocation;
    protected ListView sortListView;
    protected FrameLayout flShowListView;
    protected View coverScreen;
    protected LinearLayout ll_con_edit_location;
    protected TextView tvNoLocationData;
    /**
     * Raw data from loadWareHouseData, null until that call succeeds. processData,
     * queryCurrentLocation, sameWareHouse and saveWareHouseWithProvinceName all read it.
     */
    protected ArrayList<HouseResult> results;

    /**
     * Static, so the flag is shared by every instance in the process. Once the location prompt has
     * been shown, later screens skip it unless WareHouseConfig.alwaysShowQueryLocationAlert is
     * set.
     */
    protected static boolean queryLocationAlertShowed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // In edit mode the label shows the currently saved province straight away, because
        // initData skips automatic location lookup in this mode.
        if (isEditMode(getIntent()))
        {
            showLocation.setText(getString(R.string.currentLocation) + WareHouse.getCurrentProvince(this));
        }
    }

    @Override
    protected String getStatisticsPageName()
    {
        return "warehouse";
    }

    @Override
    protected int provideLayoutResId()
    {
        return R.layout.activity_houseinfo;
    }

    @Override
    protected void initView(Bundle savedInstanceState)
    {
        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();

        pinyinComparator = new PinyinComparator();

        rlLocationTitle = findViewById(R.id.rl_location_title);
        rlSetLocation = findViewById(R.id.rl_setLocation);
        btnTitleCancle = (TextView) findViewById(R.id.btn_title_cancel);
        tvChoseCancle = (TextView) findViewById(R.id.tv_chose_cancle);
        showLocation = (TextView) findViewById(R.id.show_location);
        flShowListView = (FrameLayout) findViewById(R.id.fl_show_list_view);
        tvNoLocationData = (TextView) findViewById(R.id.tv_no_location_data);
        ll_con_edit_location = (LinearLayout) findViewById(R.id.ll_con_edit_location);
        ll_con_edit_location.setOnClickListener(this);
        coverScreen = findViewById(R.id.cover_screen);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);

        btnTitleCancle.setOnClickListener(this);
        // 遮罩层拦截所有触摸事件
        coverScreen.setOnTouchListener(new View.OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                NBSEventTrace.onTouchEvent(v, event);
                return true;
            }
        });
        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener()
        {

            @Override
            public void onTouchingLetterChanged(String s)
            {
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // -1 means no row starts with that letter, so the list stays where it is.
                if (position != -1)
                {
                    sortListView.setSelection(position);
                }

            }
        });

        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The row is read from the adapter, so while a search filter is active the
                // position refers to the filtered list, not SourceDateList.
                String province = ((SortModel) adapter.getItem(position)).getName();
                // The alert option comes from the intent extra or the config default; see
                // needShowUpdateWareHouseAlert.
                saveWareHouseWithAlertOption(province, needShowUpdateWareHouseAlert());
            }
        });

        // results is null until loadWareHouseData succeeds. In that case this call does nothing,
        // and the list is built by the success callback in initData instead.
        processData();


        clearEditText = (ClearEditText) findViewById(R.id.filter_edit);
        // The cursor stays hidden in browse mode; filterShow turns it on when search mode starts.
        clearEditText.setCursorVisible(false);
        clearEditText.setOnClickListener(this);
        tvChoseCancle.setOnClickListener(this);

        // 根据输入框输入值的改变来过滤搜索
        clearEditText.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterData(s.toString().trim().toLowerCase());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
    }

    protected void processData()
    {
        // Null or empty data leaves SourceDateList and the adapter untouched, so an empty response
        // shows no list.
        if (results != null && results.size() != 0)
        {
            ArrayList<String> list = new ArrayList<String>();
            for (int i = 0; i < results.size(); i++)
            {
                list.add(results.get(i).getProvince_name());
            }
            // Only province names are carried into the rows; the matching HouseResult is looked up
            // again by name when saving.
            SourceDateList = filledData(list.toArray());

            // 根据a-z进行排序源数据
            Collections.sort(SourceDateList, pinyinComparator);
            // A new adapter comes from the creator on each call and is cast to SortAdapter, so any
            // creator registered for this type must return a SortAdapter.
            adapter = (SortAdapter) WareHouseAdapterCreator.getInstance().createAdapter(this, ISDKAdapterCreator.SDKAdapterType.SDK_ADAPTER_TYPE_WARE_HOUSE_SORT_LIST);
            adapter.updateListView(SourceDateList);
            sortListView.setAdapter(adapter);
        }
    }

    @Override
    protected void initListener()
    {
        // Tapping this row runs location lookup by hand with no permission prompt. This also works
        // in edit mode, where automatic lookup is skipped.
        rlSetLocation.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                NBSEventTrace.onClickEvent(v);
                queryCurrentLocation();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState)
    {
        // Progress is shown before the request; both callbacks hide it before doing anything else
        // visible.
        WareHouseSupport.showProgress(this);
        WareHouseCreator.getWareHouseController().loadWareHouseData(false, new VipAPICallback()
        {
            @Override
            public void onSuccess(Object data)
            {
                super.onSuccess(data);
                // The controller payload is cast to ArrayList<HouseResult>; a payload of another
                // type would throw ClassCastException here.
                ArrayList<HouseResult> results = (ArrayList<HouseResult>) data;
                WareHouseActivity.this.results = results;
                processData();
                WareHouseSupport.hideProgress(WareHouseActivity.this);

                // Automatic location lookup, possibly preceded by a prompt, runs only after data
                // loads and only outside edit mode.
                if (!isEditMode(getIntent()))
                {
                    autoQueryLocationWithAlertOption(needShowQueryLocationAlert());
                }
            }

            @Override
            public void onFailed(VipAPIStatus status)
            {
                super.onFailed(status);
                WareHouseSupport.hideProgress(WareHouseActivity.this);
                // After a failure the list stays empty and only the status message is shown.
                WareHouseSupport.showError(WareHouseActivity.this, status.getMessage());
            }
        });
    }

    /**
     * 是否显示修改仓库信息提示
     */
    protected boolean needShowUpdateWareHouseAlert()
    {
        // The intent extra set by setShowUpdateWareHouseAlert overrides the config default
        // WareHouseConfig.showUpdateWareHouseAlert.
        return getIntent().getBooleanExtra(WareHouseActivity.WARE_HOUSE_SHOW_UPDATE_WARE_HOUSE_ALERT, WareHouseConfig.showUpdateWareHouseAlert);
    }

    protected boolean needShowQueryLocationAlert()
    {
        // Example: with the always flag off, the first call sees queryLocationAlertShowed false
        // and returns true. Once autoQueryLocationWithAlertOption has set the flag, later calls
        // return false.
        return WareHouseConfig.alwaysShowQueryLocationAlert || !queryLocationAlertShowed;
    }

    /**
     * 为ListView填充数据
     */
    protected List<SortModel> filledData(Object[] date)
    {
        // Builds one SortModel per name in input order; the caller sorts the list afterwards.
        List<SortModel> mSortList = new ArrayList<SortModel>();

        for (int i = 0; i < date.length; i++)
        {
            SortModel sortModel = new SortModel();
            sortModel.setName(date[i].toString());
            //汉字转换成拼音
            String pinyin = characterParser.getSelling(date[i].toString());
            // The section letter is the upper-cased first character of the name's pinyin.
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]"))
            {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else
            {
                sortModel.setSortLetters("#");
            }

            mSortList.add(sortModel);
        }
        return mSortList;

    }

    /**
     * 根据输入框中的值来过滤数据，并更新ListView
     */
    private void filterData(String filterStr)
    {
        List<SortModel> filterDateList = new ArrayList<SortModel>();

        // An empty query shows the whole source list again; a null source leaves the new empty
        // list, which shows the no-data text.
        if (TextUtils.isEmpty(filterStr))
        {
            if (SourceDateList != null)
            {
                filterDateList = SourceDateList;
            }
        } else
        {
            filterDateList.clear();
            if (SourceDateList != null)
            {
                for (SortModel sortModel : SourceDateList)
                {
                    String name = sortModel.getName();
                    // A row matches if its name contains the query or its pinyin starts with it.
                    // The watcher has already trimmed and lowercased the query.
                    if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString()))
                    {
                        filterDateList.add(sortModel);
                    }
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        // The adapter receives either SourceDateList itself or the new filtered list.
        adapter.updateListView(filterDateList);
        // The no-data text is shown only when the filter matches nothing.
        tvNoLocationData.setVisibility(filterDateList.size() == 0 ? View.VISIBLE : View.GONE);
        // Any text change removes the touch-blocking cover that filterShow put up, so results can
        // be tapped.
        coverScreen.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v)
    {
        NBSEventTrace.onClickEvent(v);
        int id = v.getId();
        // Tapping the search box or its container both enter search mode.
        if (id == R.id.filter_edit || id == R.id.ll_con_edit_location)
        {
            filterShow();
        } else if (id == R.id.tv_chose_cancle)
        {
            returnChoseScreen();
        } else if (id == R.id.btn_title_cancel)
        {
            finish();
        }
    }

    /**
     * Undoes filterShow: restores the side bar, title and location row, shrinks the search box and
     * hides the keyboard.
     */
    private void returnChoseScreen()
    {
        sideBar.setVisibility(View.VISIBLE);
        tvChoseCancle.setVisibility(View.GONE);
        rlLocationTitle.setVisibility(View.VISIBLE);
        rlSetLocation.setVisibility(View.VISIBLE);
        sortListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Clearing the text fires the watcher, which calls filterData with an empty query and so
        // puts the full list back in the adapter.
        clearEditText.setText("");

        clearEditText.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
        // hide keyboard
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // This listener returns false for every event, replacing the one from filterShow that
        // blocked ACTION_MOVE, so the list scrolls normally again.
        sortListView.setOnTouchListener(new View.OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                NBSEventTrace.onTouchEvent(v, event);
                return false;
            }
        });
        coverScreen.setVisibility(View.GONE);
        clearEditText.setCursorVisible(false);
    }


    /**
     * Enters search mode: hides the side bar, title and location row, widens the search box and
     * shows the keyboard.
     */
    private void filterShow()
    {
        sideBar.setVisibility(View.GONE);
        tvChoseCancle.setVisibility(View.VISIBLE);
        rlLocationTitle.setVisibility(View.GONE);
        rlSetLocation.setVisibility(View.GONE);
        sortListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        clearEditText.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
        // show keyboard
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(clearEditText, 0);
        // Move events are consumed so the list cannot scroll in search mode, while taps still pass
        // through to the item click listener.
        sortListView.setOnTouchListener(new View.OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                NBSEventTrace.onTouchEvent(v, event);
                if (event.getAction() == MotionEvent.ACTION_MOVE)
                {
                    return true;
                } else
                {
                    return false;
                }
            }
        });
        // The cover stays visible until the first text change runs filterData or the cancel button
        // runs returnChoseScreen.
        coverScreen.setVisibility(View.VISIBLE);
        clearEditText.setCursorVisible(true);
    }

    protected void autoQueryLocationWithAlertOption(boolean needShowAlert)
    {
        if (needShowAlert)
        {
            // The flag is set when the prompt is shown, not when it is answered, so declining
            // still counts as having seen it.
            queryLocationAlertShowed = true;
            CustomDialogBuilder b = new CustomDialogBuilder(this);
            b.text(R.string.allow_get_location);
            b.leftBtn(R.string.disAllow, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // Declining only updates the label; no location lookup is started.
                    showLocation.setText(getString(R.string.location_limited));
                }
            }).rightBtn(R.string.allow, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    showLocation.setText(getString(R.string.auto_location));
                    queryCurrentLocation();
                }
            }).build().show();
        } else
        {
            // With no prompt, lookup starts at once.
            showLocation.setText(getString(R.string.auto_location));
            queryCurrentLocation();
        }
    }

    protected void queryCurrentLocation()
    {
        // Passes the current results, which are still null if the location row is tapped before
        // loading finishes.
        WareHouse.initLbs(this, results);
    }

    @Override
    public void matchLocation(String lbsProvinceStr)
    {
        processMatchLocation(lbsProvinceStr);
    }

    @Override
    public void notMatchLocation()
    {
        showLocation.setText(getString(R.string.location_failure));
    }

    /**
     * True when the saved province equals the new one by name. Otherwise it compares the saved
     * warehouse key with the key of the warehouse found for the new province. Example: two
     * provinces served by the same warehouse key give true, so no change alert is shown. A
     * province with no matching HouseResult gives false.
     */
    protected boolean sameWareHouse(String lbsProvinceStr)
    {
        boolean result;
        String oldProvinceName = WareHouse.getCurrentProvince(this);
        boolean sameProvince = lbsProvinceStr.equals(oldProvinceName);

        if (sameProvince)
        {
            result = true;
        } else
        {
            HouseResult newHouseResult = WareHouseUtil.getWareHouse(results, lbsProvinceStr);
            if (newHouseResult != null)
            {
                String oldWareHouseKey = WareHouse.getWareHouseKey(this);
                String newWareHouseKey = newHouseResult.getWarehouse();
                result = oldWareHouseKey.equals(newWareHouseKey);
            } else
            {
                result = false;
            }
        }

        return result;
    }

    /**
     * A null province is ignored. If it matches the saved province, only the label changes.
     * Otherwise a dialog offers to switch: confirming saves the new province and finishes the
     * screen, while the other button just shows the detected area.
     */
    protected void processMatchLocation(final String lbsProvinceStr)
    {
        if (lbsProvinceStr != null)
        {
            final String currentLocation = WareHouse.getCurrentProvince(this);
            if (currentLocation != null && currentLocation.equals(lbsProvinceStr))
            {
                showLocation.setText(getString(R.string.location_area) + lbsProvinceStr);
            } else
            {
                CustomDialogBuilder b = new CustomDialogBuilder(this);
                String title = getString(R.string.your_current_location);
                // The string resource is a format pattern into which the detected province is
                // inserted.
                b.text(String.format(title, lbsProvinceStr));
                b.rightBtn(R.string.change_location_comfirm, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        String title = getString(R.string.your_current_location);
                        showLocation.setText(String.format(title, lbsProvinceStr));
                        saveWareHouseWithProvinceName(lbsProvinceStr);
                    }
                }).leftBtn(R.string.change_location, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        showLocation.setText(getString(R.string.location_area) + lbsProvinceStr);
                    }
                }).build().show();
            }
        }
    }

    /**
     * The confirmation dialog is skipped when alerts are off or the new province maps to the same
     * warehouse. Its cancel button does nothing, so the user stays on the list.
     */
    protected void saveWareHouseWithAlertOption(final String lbsProvinceStr, boolean needShowAlert)
    {
        boolean sameWareHouse = sameWareHouse(lbsProvinceStr);

        if (!needShowAlert || sameWareHouse)
        {
            saveWareHouseWithProvinceName(lbsProvinceStr);
        } else
        {
            CustomDialogBuilder b = new CustomDialogBuilder(this);
            String title = getString(R.string.lable_ware_pop_tipinfo);
            b.text(title);
            b.rightBtn(R.string.ware_location_change_comfirm, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    saveWareHouseWithProvinceName(lbsProvinceStr);
                }
            }).leftBtn(R.string.ware_location_change_cancle, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                }
            }).build().show();
        }
    }

    public void saveWareHouseWithProvinceName(final String lbsProvinceStr)
    {
        // A province with no matching HouseResult stores nothing, but the tip, the optional
        // go-home step, RESULT_OK and finish still run.
        HouseResult result = WareHouseUtil.getWareHouse(results, lbsProvinceStr);
        if (result != null)
        {
            WareHouse.updateWareHouse(this, result.getWarehouse(), result.getProvince_id(), lbsProvinceStr, result.short_name);
        }

        if (WareHouseConfig.showUpdateResult)
        {
            String message = getResources().getString(R.string.change_location_success);
            WareHouseSupport.showTip(this, String.format(message, lbsProvinceStr));
        }
        // goHome is called before finish, so the home screen is requested while this activity is
        // still open.
        if (isGoHome(getIntent()))
        {
            WareHouseSupport.goHome(this);
        }

        // The result is set before finish so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void finish()
    {
        super.finish();
    }
}
