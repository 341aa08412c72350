/*
 * Lists the related products that the caller passes in the intent under RELATEDGOODSLIST, using
 * RecomenRelatedGoodsAdapter, and records a page view each time the screen starts.
 */
package com.synerel.vszd.ui.recommendation;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.synerel.sdk.statistics.CpPage;
import com.synerel.vszd.R;
import com.synerel.vszd.cp.CpPageDefine;
import com.synerel.vszd.data.model.VipProductItem;
import com.synerel.vszd.ui.common.BaseActivity;
import com.synerel.vszd.ui.recommendation.MyAdapter.RecomenRelatedGoodsAdapter;

import java.util.ArrayList;

public class RelatedSingleGoodsActivity extends BaseActivity {

	/**
	 * Callers must put an ArrayList of VipProductItem under this key, because onCreate casts the
	 * serializable extra to that type.
	 */
	public static final String RELATEDGOODSLIST = "goodsList";//相关单品Intent名字
	// 专题下相关单品
	RecomenRelatedGoodsAdapter collectionGoodsAdapter;
	// 相关单品
	ArrayList<VipProductItem> goodsList;
	ListView xListView;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_related_goods);
		xListView = (ListView) findViewById(R.id.x_listView);
		// If the extra is absent, getSerializableExtra returns null, and that null is passed on to
		// setData.
		goodsList = (ArrayList<VipProductItem>) getIntent().getSerializableExtra(RELATEDGOODSLIST);
		// 设置顶部的标题文本
		TextView titleTxt = (TextView) findViewById(R.id.title);
		titleTxt.setText("相关单品");
		collectionGoodsAdapter = new RecomenRelatedGoodsAdapter(this);
		xListView.setAdapter(collectionGoodsAdapter);
		// The data is supplied after the adapter is attached, so the list is filled once setData
		// updates the adapter.
		collectionGoodsAdapter.setData(goodsList, "0", "0");
	}

	@Override
	protected void onStart() {
		super.onStart();
		CpPage page = new CpPage(CpPageDefine.PageMonRecommendList);
		CpPage.enter(page);
	}
}
