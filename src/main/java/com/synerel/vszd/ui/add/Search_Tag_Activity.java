/*
 * Lets the user pick an existing tag or type a new one, and returns the chosen text to the calling
 * screen as the "result" extra. Each real change to the trimmed search text calls queryData, which
 * runs the GET_THEME_LIST action through BaseActivity's async. onConnection fetches matching tags,
 * and onProcessData replaces tagData and refreshes TagListAdapter. A "new tag" row echoes the
 * typed text and is hidden when a fetched tag matches it exactly. Tapping a list item, tapping the
 * row, pressing Enter, cancel or back all end through setDataFinish.
 */
package com.synerel.vszd.ui.add;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.vszd.R;
import com.synerel.vszd.data.DataService;
import com.synerel.vszd.data.model.TagModel;
import com.synerel.vszd.ui.common.BaseActivity;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.view.LoadFailView;

import java.util.ArrayList;

/**
 * 添加主题界面
 *
 */
public class Search_Tag_Activity extends BaseActivity implements View.OnClickListener {

	/**
	 * Action code given to async and matched again in onConnection and onProcessData.
	 */
	private final int GET_THEME_LIST = 1;
	private TextView tvCancel;
	private TextView tvHint;
	private TextView tvThemeContent;
	private ListView lvThemeList;
	private RelativeLayout rlTagContent;
	private EditText etSearch;
	private LoadFailView lfvEmpty;
	private TagListAdapter adapter;
	/**
	 * offset and limit are passed unchanged to getTagList, so each query asks for the same first
	 * page of 10.
	 */
	private String offset = "0";
	private String limit = "10";
	protected ArrayList<TagModel> tagData = new ArrayList<TagModel>();
	/**
	 * 此次输入的内容
	 */
	private String etTagContent;
	/**
	 * 上次输入的内容
	 */
	private String mLastStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search__theme_);
		init();
		// The first query runs with the empty search text set in init.
		queryData();
	}

	private void init() {
		tvCancel = (TextView) findViewById(R.id.tv_cancel);
		etSearch = (EditText) findViewById(R.id.et_search);
		tvHint = (TextView) findViewById(R.id.tv_hint);
		tvThemeContent = (TextView) findViewById(R.id.tv_theme_content);
		lvThemeList = (ListView) findViewById(R.id.lv_theme_list);
		lfvEmpty = (LoadFailView) findViewById(R.id.load_fail_view);
		rlTagContent = (RelativeLayout) findViewById(R.id.rl_theme_new);
		// Must be non-null before afterTextChanged and onProcessData call equals on it.
		etTagContent = "";
		offset = "0";
		limit = "10";
		adapter = new TagListAdapter();
		lvThemeList.setAdapter(adapter);
		tvCancel.setOnClickListener(this);
		rlTagContent.setOnClickListener(this);
		// Hidden until the user types something.
		rlTagContent.setVisibility(View.GONE);
		etSearch.setFocusable(true);
		etSearch.addTextChangedListener(textWatcher);
		etSearch.setOnKeyListener(keyListener);
		lvThemeList.setOnItemClickListener(onItemClickListener);
		lfvEmpty.setCallback(new LoadFailView.LoadFailCallback() {
			@Override
			public void onRefresh() {
				queryData();
			}
		});

	}

	private View.OnKeyListener keyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
			// Enter returns the current trimmed text, even when it is empty; returning false lets
			// the key event continue to the EditText.
			if (keyCode == KeyEvent.KEYCODE_ENTER) {

				setDataFinish(etTagContent);
			}
			return false;
		}
	};

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			setDataFinish(tagData.get(position).tagName);
		}
	};

	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// Captured before the edit so afterTextChanged can compare trimmed values. For
			// example, "ab" becoming "ab " trims to the same string, so no query runs.
			mLastStr = etSearch.getText().toString().trim();
		}

		@Override
		public void afterTextChanged(Editable s) {
			etTagContent = etSearch.getText().toString().trim();
			if (!mLastStr.equals(etTagContent)) {

				// When Utils.isNull does not flag the text, the row shows it as a candidate new
				// tag.
				if (!Utils.isNull(etTagContent)) {
					rlTagContent.setVisibility(View.VISIBLE);
					tvThemeContent.setText(etTagContent);
				} else {
					rlTagContent.setVisibility(View.GONE);
				}
				// The query reads etTagContent when it runs, so it uses the text just stored.
				queryData();
			}
		}
	};

	/*
	 * (非 Javadoc) <p>Title: onClick</p> <p>Description: 点击监听</p>
	 * 
	 * @param v
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */

	@Override
	public void onClick(View v) {
		// Reports the click to the event-tracing hook before it is handled.
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
			case R.id.rl_theme_new:
				// Returns whatever is typed, read fresh from the field.
				setDataFinish(etSearch.getText().toString().trim());
				break;
			case R.id.tv_cancel:
				setDataFinish("");
				break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Replaces the default exit transition with anim_window_out.
		overridePendingTransition(0, R.anim.anim_window_out);
	}

	private void queryData() {
		async(GET_THEME_LIST, new Object[] {});
	}

	@Override
	public Object onConnection(int action, Object... params) throws Exception {
		switch (action) {
			case GET_THEME_LIST:
				try {
					// The exception is returned as a value rather than thrown, so onProcessData
					// receives it and passes it to Utils.handleException.
					return DataService.getInstance(this).getTagList(etTagContent, offset, limit);
				} catch (Exception e) {
					e.printStackTrace();
					return e;
				}
		}
		return super.onConnection(action, params);
	}

	@Override
	public void onProcessData(int action, Object data, Object... objects) {
		switch (action) {
			case GET_THEME_LIST:
				// When handleException returns false, the data is treated as the tag list, and the
				// new results replace the old list instead of being appended.
				if (!Utils.handleException(lfvEmpty, data)) {
					if (tagData.size() > 0) {
						tagData.clear();
					}
					ArrayList<TagModel> taglist = (ArrayList<TagModel>) data;
					tagData.addAll(taglist);
					for (int i = 0; i < tagData.size(); i++) {
						// An exact match hides the new-tag row, so an existing tag is picked from
						// the list instead.
						if (etTagContent.equals(tagData.get(i).tagName)) {
							rlTagContent.setVisibility(View.GONE);
							break;
						}
					}
					adapter.notifyDataSetChanged();
				}
				break;
		}
		super.onProcessData(action, data, objects);
	}

	@Override
	public void onException(int action, Exception exception, Object... params) {
		super.onException(action, exception, params);
	}

	public class TagListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Reports 0 when Utils.isNull flags the list.
			return Utils.isNull(tagData) ? 0 : tagData.size();
		}

		@Override
		public Object getItem(int position) {
			return tagData.get(position);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int position, View view, ViewGroup viewGroup) {
			InnerViewHolder innerViewHolder;
			// Inflates a row and its holder only when no recycled view is supplied; a recycled row
			// reuses the holder stored in its tag.
			if (Utils.isNull(view)) {
				view = LayoutInflater.from(Search_Tag_Activity.this).inflate(
						R.layout.item_tag, null);
				innerViewHolder = new InnerViewHolder();
				innerViewHolder.tagContent = (TextView) view.findViewById(R.id.tv_theme_content);
				view.setTag(innerViewHolder);
			} else {
				innerViewHolder = (InnerViewHolder) view.getTag();
			}
			innerViewHolder.tagContent.setText(tagData.get(position).tagName);
			return view;
		}

		public class InnerViewHolder {
			TextView tagContent;
		}
	}

	/**
	 * 设置数据回Activity
	 * 
	 * @param result
	 */
	private void setDataFinish(String result) {
		Intent intent = new Intent();
		// Cancel and back also return RESULT_OK, with an empty string as the result.
		intent.putExtra("result", result);
		setResult(RESULT_OK, intent);
		finish();
		overridePendingTransition(0, R.anim.anim_window_out);
	}

	/*
	 * (非 Javadoc) <p>Title: onKeyDown</p> <p>Description: 返回监听</p>
	 * 
	 * @param keyCode
	 * 
	 * @param event
	 * 
	 * @return
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Back returns an empty result, like cancel, before the default handling runs.
				setDataFinish("");
		}
		return super.onKeyDown(keyCode, event);
	}

}
