/*
 * A reusable error panel that inflates a layout with an image, a title, content text and one
 * button, and switches between hidden, network-error and server-error displays. A tap anywhere on
 * the inflated layout asks the LoadFailCallback to reload. In the network case, the button instead
 * opens the system settings screen.
 */
package com.synerel.vszd.view;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.vszd.R;

public class LoadFailView extends LinearLayout {

	ImageView image_IV;
	TextView title_TV;
	TextView content_TV;
	Button button1_B;

	LoadFailCallback mCallback;
	
	Context mContext;

	public LoadFailView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public LoadFailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LoadFailView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Subclasses may return another layout; it is inflated during construction and must contain
	 * the four ids looked up in init.
	 */
	protected int provideLayoutResId() {
		return R.layout.load_fail_layout;
	}

	void init(Context context) {
		mContext = context;
		LayoutInflater mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with this view as parent for layout params but not attached, then added
		// explicitly below.
		View view = mInflater.inflate(provideLayoutResId(), this, false);
		image_IV = (ImageView) view.findViewById(R.id.load_fail_image);
		title_TV =  (TextView) view.findViewById(R.id.load_fail_title);
		content_TV = (TextView) view.findViewById(R.id.load_fail_content);
		button1_B = (Button) view.findViewById(R.id.load_fail_button_1);

		// A tap does nothing until setCallback has supplied a callback.
		view.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				if(mCallback != null){
					mCallback.onRefresh();
				}
			}
		});
		
		addView(view);
	}

	public void showNothing() {
		setVisibility(View.GONE);
	}

	public void showNetworkError() {
		setVisibility(View.VISIBLE);
		image_IV.setImageDrawable(mContext.getResources().getDrawable(
				R.drawable.new_load_fail_icon));
		title_TV.setText(mContext.getResources().getText(R.string.fail_title_3));
		button1_B.setText("设置网络");
		button1_B.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				// Any failure to start the settings screen is swallowed, so the tap then has no
				// effect.
				try {
					mContext.startActivity(new Intent(Settings.ACTION_SETTINGS));
				} catch (Exception e) {
				}
			}
		});
	}

	public void showServerError() {
		setVisibility(View.VISIBLE);
		image_IV.setImageDrawable(mContext.getResources().getDrawable(
				R.drawable.new_load_fail_icon));
		// Button text and listener stay as the layout or an earlier showNetworkError call left
		// them.
		title_TV.setText(mContext.getResources().getText(R.string.fail_title));
	}

	public interface LoadFailCallback {
		void onRefresh();
	}

	public void setCallback(LoadFailCallback callback) {
		this.mCallback = callback;
	}
}
