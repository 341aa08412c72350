/*
 * A self-hiding notice label. show(int) and show() post messages to a handler, which makes the
 * view visible with either a count message or a random one of three hint strings. It then
 * schedules message 3 to hide the view again after 1.5 seconds.
 */
package com.synerel.vszd.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.synerel.vszd.R;

import java.util.ArrayList;
import java.util.Random;

public class NoticeTabTextView extends TextView {

	Handler handler;
	
	private ArrayList<String> notice;
	
	int num;

	public NoticeTabTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public NoticeTabTextView(Context context) {
		super(context);
		init();
	}

	public NoticeTabTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		notice = new ArrayList<String>();
		notice.add(getResources()
				.getString(R.string.xlistview_header_hint_1));
		notice.add(getResources()
				.getString(R.string.xlistview_header_hint_2));
		notice.add(getResources()
				.getString(R.string.xlistview_header_hint_3));
		// Handler() binds to the looper of the thread that constructs the view, so text and
		// visibility changes always run on that thread.
		handler = new Handler() {

			public void handleMessage(Message msg) {
				int what = msg.what;
				switch (what) {
				case 1:
					setVisibility(View.VISIBLE);
					// 0 and -1 select fixed messages; any other value, such as 5, is inserted into
					// the count text.
					if(num==0){
						setText("没有刷到更新");
					}else if(num==-1){
						setText("您已看过全部推荐");
					}else{
						setText("新增" + num + "条更新");
					}
					sendEmptyMessageDelayed(3, 1500);
					break;
					
				case 2:// 随机显示一条提示
					setVisibility(View.VISIBLE);
					Random random  = new Random();
					// nextInt(100) % 3 always yields 0 to 2, a valid index into the three hints.
					int randomN = random.nextInt(100) % 3; 
					setText(notice.get(randomN));
					sendEmptyMessageDelayed(3, 1500);
					break;
					
				case 3:
					setVisibility(View.GONE);
					break;
				default:
					break;
				}
			}

		};

	}

	/**
	 * Stores the count and sends message 1, which shows it.
	 */
	public void show(int num) {
		this.num = num;
		handler.sendEmptyMessage(1);
	}

	public void show() {
		handler.sendEmptyMessage(2);
	}

}
