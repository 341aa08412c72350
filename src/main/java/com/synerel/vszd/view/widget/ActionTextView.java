/*
 * A TextView that forwards its own clicks to one replaceable listener, passing along the context
 * it was built with; every constructor goes through init() to install the click handler.
 */
package com.synerel.vszd.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class ActionTextView extends TextView {

	private onHeadActionListener mListener;
	private Context mContext;

	public ActionTextView(Context context) {
		super(context);

		mContext = context;
		init();
	}

	public ActionTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		mContext = context;
		init();
	}

	public ActionTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		mContext = context;
		init();
	}

	private void init() {
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			    NBSEventTrace.onClickEvent(v);
				setOnHeadActionListener(mListener);
				// The listener is read at click time, so a listener set after construction still
				// receives the click; with none set, the click is only traced.
				if (mListener != null) {
					mListener.action(mContext);
				}
			}
		});
	}

	public void setOnHeadActionListener(onHeadActionListener listener) {
		this.mListener = listener;
	}

	public interface onHeadActionListener {
		void action(Context mContext);
	}

}
