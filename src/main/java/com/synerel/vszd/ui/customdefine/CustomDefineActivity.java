/*
 * Screen where the user picks weather, scene and color conditions from three horizontal lists,
 * with each adapter seeded from the static titles, ids and previous choices in CustomDefineValue.
 * The left button closes without saving. The right button collects the chosen positions; if
 * nothing is chosen a toast asks for at least one condition. Otherwise the choices replace the
 * shared static lists in sorted order, and a short title, the three choice lists and a combined
 * filter string are written to shared preferences before the screen closes.
 */
package com.synerel.vszd.ui.customdefine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.vszd.R;
import com.synerel.vszd.cp.CpPageDefine;
import com.synerel.vszd.ui.common.BaseActivity;
import com.synerel.vszd.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Collections;

public class CustomDefineActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView weatherListView;//天气列表;
    private RecyclerView sceneListView;//场景列表;
    private RecyclerView colorListView;//颜色列表;
    private MyAdapter weatherAdapter;
    private MyAdapter sceneAdapter;
    private MyAdapter colorAdapter;
    private ArrayList<Integer> weatherChose;//天气用户选择的id;
    private ArrayList<Integer> sceneChose;//场景用户选择的id;
    private ArrayList<Integer> colorChose;//颜色用户选择的id;
    /**
     * Reused buffer for the filter string; it is emptied at the start of each save so a second
     * confirm does not append to the first.
     */
    private StringBuilder stringBuilder = new StringBuilder();
    /**
     * 用户筛选的条件
     */
    public static String CUSTOMDEFINE = "CustomDefine";
    /**
     * 标题显示的内容
     */
    public static String CHOSETITLE = "ChoseTitle";

    /**
     * 用户选择的天气id
     */
    public static String WEATHERCHOSE = "WeatherChose";

    /**
     * 用户选择的颜色id
     */
    public static String COLORCHOSE = "ColorChose";

    /**
     * 用户选择的场景id
     */
    public static String SCENECHOSE = "SceneChose";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_define);
        initView();
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Records entry to the customized-conditions page each time the screen starts, including a
        // return from the background.
        CpPage page = new CpPage(CpPageDefine.PageCustomizedConditions);
        CpPage.enter(page);
    }

    private void initData() {
        // Each adapter receives the titles, ids and current choice list for its category; the
        // choice lists are the static ones that getChosePosition later overwrites.
        weatherAdapter = new MyAdapter(getApplicationContext(), CustomDefineValue.weatherTitle, CustomDefineValue.weatherId, CustomDefineValue.choseWeather);
        sceneAdapter = new MyAdapter(getApplicationContext(), CustomDefineValue.sceneTitle, CustomDefineValue.sceneId, CustomDefineValue.choseScene);
        colorAdapter = new MyAdapter(getApplicationContext(), CustomDefineValue.colorTitle, CustomDefineValue.colorId, CustomDefineValue.choseColor);
        weatherListView.setAdapter(weatherAdapter);
        sceneListView.setAdapter(sceneAdapter);
        colorListView.setAdapter(colorAdapter);
    }

    public void initView() {
        weatherListView = (RecyclerView) findViewById(R.id.weather);
        sceneListView = (RecyclerView) findViewById(R.id.scene);
        colorListView = (RecyclerView) findViewById(R.id.color);

        // Each RecyclerView needs its own LayoutManager, because attaching one that is already in
        // use by another RecyclerView throws.
        LinearLayoutManager mWeatherManager = new LinearLayoutManager(getApplicationContext());
        LinearLayoutManager mSceneManager = new LinearLayoutManager(getApplicationContext());
        LinearLayoutManager mColorManager = new LinearLayoutManager(getApplicationContext());
        mWeatherManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        weatherListView.setHasFixedSize(true);
        weatherListView.setLayoutManager(mWeatherManager);
        mSceneManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        sceneListView.setHasFixedSize(true);
        sceneListView.setLayoutManager(mSceneManager);
        mColorManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        colorListView.setHasFixedSize(true);
        colorListView.setLayoutManager(mColorManager);
        findViewById(R.id.left).setOnClickListener(this);
        findViewById(R.id.right).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        int choseId = view.getId();
        switch (choseId) {
            case R.id.left:
                finish();
                break;
            case R.id.right:
                getChosePosition();
        }
    }

    private void getChosePosition() {
        // The returned values are positions used as indexes into the title and commit arrays.
        weatherChose = weatherAdapter.getChoseLocation();
        sceneChose = sceneAdapter.getChoseLocation();
        colorChose = colorAdapter.getChoseLocation();
        // With all three lists empty only the toast is shown; nothing is saved and the screen
        // stays open.
        if (weatherChose.size() == 0 && sceneChose.size() == 0 && colorChose.size() == 0) {
            ToastUtils.showToast("请至少选择一个条件");
        } else {
            stringBuilder.delete(0, stringBuilder.length());
            CustomDefineValue.choseWeather.clear();
            CustomDefineValue.choseWeather.addAll(weatherChose);
            CustomDefineValue.choseScene.clear();
            CustomDefineValue.choseScene.addAll(sceneChose);
            CustomDefineValue.choseColor.clear();
            CustomDefineValue.choseColor.addAll(colorChose);
            // Sorting makes the stored lists and the title follow array order rather than
            // selection order.
            Collections.sort(CustomDefineValue.choseColor);
            Collections.sort(CustomDefineValue.choseScene);
            Collections.sort(CustomDefineValue.choseWeather);
            // The title reads the sorted static lists but takes its sizes from the local lists;
            // the sizes match because the static lists were just filled from them.
            getChoseTitle();
            saveLocalChose();
            jointLetter(weatherChose, CustomDefineValue.weatherCommit, "weather");
            jointLetter(sceneChose, CustomDefineValue.sceneCommit, "scene");
            jointLetter(colorChose, CustomDefineValue.colorCommit, "color");

            // For weather positions 0 and 2 and color position 1, the saved string is "weather:"
            // followed by those two commit entries joined by a comma, then ";color:" followed by
            // one entry and a closing ";". trim removes only outer whitespace.
            SharedPreferencesUtil.saveStringData(this, CUSTOMDEFINE, stringBuilder.toString().trim());
            finish();
        }
    }

    /**
     * ArrayList.toString gives "[1, 3]", and stripping the brackets stores "1, 3"; an empty list
     * gives "[]", which is stored as an empty string.
     */
    private void saveLocalChose() {
        String temp = CustomDefineValue.choseWeather.toString();
        SharedPreferencesUtil.saveStringData(this, WEATHERCHOSE, temp.substring(1, temp.length() - 1));
        temp = CustomDefineValue.choseColor.toString();
        SharedPreferencesUtil.saveStringData(this, COLORCHOSE, temp.substring(1, temp.length() - 1));
        temp = CustomDefineValue.choseScene.toString();
        SharedPreferencesUtil.saveStringData(this, SCENECHOSE, temp.substring(1, temp.length() - 1));
    }

    /**
     * Takes one title per category per index in the order weather, scene, color, and stops once
     * three titles are collected. For weather {0,2} and color {1}: i=0 adds weather 0 and color 1,
     * then i=1 adds weather 2 and the loop breaks. Three picks in total means no "..." is added.
     */
    private void getChoseTitle() {
        ArrayList<String> titleShow = new ArrayList<>();
        int max = Math.max(Math.max(weatherChose.size(), sceneChose.size()), colorChose.size());
        for (int i = 0; i < max; i++) {
            if (weatherChose.size() > i) {
                titleShow.add(CustomDefineValue.weatherTitle[CustomDefineValue.choseWeather.get(i)]);
            }
            if (sceneChose.size() > i) {
                titleShow.add(CustomDefineValue.sceneTitle[CustomDefineValue.choseScene.get(i)]);
            }
            if (colorChose.size() > i) {
                titleShow.add(CustomDefineValue.colorTitle[CustomDefineValue.choseColor.get(i)]);
            }
            if (titleShow.size() >= 3) {
                break;
            }
        }
        // A single pass can add up to three titles to a list that already holds two, giving five,
        // so the list is cut back to the first three.
        if (titleShow.size() > 3) {
            titleShow = new ArrayList<>(titleShow.subList(0, 3));
        }
        String temp = titleShow.toString();
        temp = temp.substring(1, temp.length() - 1);
        // "..." marks that more conditions were chosen than the three titles shown.
        if (weatherChose.size() + colorChose.size() + sceneChose.size() > 3) {
            temp = temp + "...";
        }
        SharedPreferencesUtil.saveStringData(this, CHOSETITLE, temp);
    }

    /**
     * Appends "prefix:", then the commit entry for each chosen position followed by a comma, and
     * replaces the last comma with ";". An empty list appends nothing. With positions [1,0] and
     * commitLetters {"a","b"}, beginLetter "scene" gives "scene:b,a;".
     */
    public void jointLetter(ArrayList<Integer> choseLocation, String[] commitLetters, String beginLetter) {
        if (choseLocation.size() > 0) {
            stringBuilder.append(beginLetter + ":");
        }
        if (choseLocation.size() != 0) {
            for (int i = 0; i < choseLocation.size(); i++) {
                stringBuilder.append(commitLetters[choseLocation.get(i)]).append(",");
            }
            stringBuilder.replace(stringBuilder.length() - 1, stringBuilder.length(), ";");
        }
    }
}
