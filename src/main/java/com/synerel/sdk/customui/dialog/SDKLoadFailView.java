/*
 * Shows a load-failure panel with an image, a title and one button, or hides it. init inflates the
 * layout once and makes a tap anywhere on the panel call the callback's onRefresh.
 * showNetworkError and showServerError each swap the image, title and button label, then rebind
 * the button: the first opens system settings, the second calls onClickTellUs. Every click reads
 * mCallback only when it fires, so setCallback may be called before or after a show method.
 */
package com.synerel.sdk.customui.dialog;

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
import com.synerel.sdk.customui.R;

public class SDKLoadFailView extends LinearLayout {

	/**
	 * Read at click time, so while it is null, taps do nothing.
	 */
	LoadFailCallback mCallback;
	
	Context mContext;
	
	ImageView image_IV;
	TextView title_TV;
	TextView content_TV;
	Button button1_B;
	
	public SDKLoadFailView(Context context) {
		super(context);
		init(context);
	}
	
	public SDKLoadFailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public SDKLoadFailView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	void init(Context context) {
		mContext = context;
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated against this view with attachToRoot false, so it keeps its layout params;
		// addView at the end of init attaches it.
		View convertView = inflater.inflate(R.layout.sdk_load_fail_layout, this, false);
		
		image_IV = (ImageView) convertView.findViewById(R.id.load_fail_image);
		title_TV = (TextView) convertView.findViewById(R.id.load_fail_title);
		content_TV = (TextView) convertView.findViewById(R.id.load_fail_content);
		button1_B = (Button) convertView.findViewById(R.id.load_fail_button_1);
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				if (mCallback != null) {
					mCallback.onRefresh();
				}
			}
		});
		addView(convertView);
	}
	
	/**
	 * GONE, so the hidden panel takes no layout space.
	 */
	public void showNothing() {
		setVisibility(View.GONE);
	}
	
	public void showNetworkError() {
		setVisibility(View.VISIBLE);
		image_IV.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sdk_fail_network_error));
		title_TV.setText(mContext.getResources().getText(R.string.sdk_fail_title_3));
		button1_B.setText(mContext.getResources().getText(R.string.sdk_fail_set_network_button_label));
		
		// Each show method replaces the button's listener, so the one called last decides what the
		// button does.
		button1_B.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				// Any exception from opening the settings screen is swallowed, so a failed launch
				// leaves the panel unchanged.
				try {
					mContext.startActivity(new Intent(Settings.ACTION_SETTINGS));
				} catch (Exception e) {
				}
			}
		});
	}
	
	public void showServerError() {
		setVisibility(View.VISIBLE);
		image_IV.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sdk_fail_server_error));
		title_TV.setText(mContext.getResources().getText(R.string.sdk_fail_title_4));
		button1_B.setText(mContext.getResources().getText(R.string.sdk_fail_tell_us_button_label));
		
		button1_B.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				if (mCallback != null) {
					mCallback.onClickTellUs();
				}
			}
		});
	}
	
	public void setCallback(LoadFailCallback callback) {
		mCallback = callback;
	}
	
	/**
	 * The host implements this. onRefresh fires on a tap anywhere on the panel; onClickTellUs
	 * fires only from the button set up by showServerError.
	 */
	public interface LoadFailCallback {
		void onRefresh();
		void onClickTellUs();
	}
}
