/*
 * Drives an emoji panel next to a comment EditText. A switch button toggles between the panel and
 * the soft keyboard, and a ViewPager shows one GridView page per emoji list from
 * FaceConversionUtil. initAll builds the click, long-click and touch listeners and then calls
 * initEmojiData, which inflates the pages and attaches those listeners to every grid, so the
 * listeners must exist first. A tap inserts an emoji's character at the caret, or deletes
 * backwards for the delete icon. A long press freezes paging and shows an enlarged preview that
 * follows the finger, and the emoji under the finger is inserted on release; the field current,
 * the touch flag and the shared layout params link these listeners.
 */
package com.synerel.vszd.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.vszd.R;
import com.synerel.vszd.common.AppConfig;
import com.synerel.vszd.ui.comment.emoji.ChatEmoji;
import com.synerel.vszd.ui.comment.emoji.EmojiAdapter;
import com.synerel.vszd.ui.comment.emoji.FaceConversionUtil;
import com.synerel.vszd.ui.comment.emoji.ViewPagerAdapter;
import com.synerel.vszd.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BaseEmojiData {
	private EditText inputComment;
	protected AdapterView.OnItemClickListener emojiOnItemClickListener;
	private ViewPageSetScroll pager;
	private CirclePageIndicator indicator;
	private ImageButton switchIB;
	private RelativeLayout emoLayout;
	/**
	 * Created anew on each long press, just before showLarge uses it; showLarge reads it, so the
	 * preview can only be drawn after a long press.
	 */
	private RelativeLayout.LayoutParams lp;

	private View.OnTouchListener otl;
	private RelativeLayout rlLarge;
	private ImageView ivLarge;
	private TextView tvLarge;
	/**
	 * True from a long press on an emoji until ACTION_UP; the touch listener ignores every event
	 * while it is false.
	 */
	private boolean mTouchLargeFlag;
	private AdapterView.OnItemLongClickListener emojiOnItemLongClickListener;

	/**
	 * One adapter per page, in the same order as pageViews and emojis, so the pager's current item
	 * indexes all three lists.
	 */
	private List<EmojiAdapter> faceAdapters;
	private ArrayList<View> pageViews;

	/**
	 * Holds the same list object as the FaceConversionUtil singleton, not a copy; each inner list
	 * is one page.
	 */
	private List<List<ChatEmoji>> emojis;

	/**
	 * Page index taken from pager.getCurrentItem on each click or long press; the touch listener
	 * reads the value the long press left.
	 */
	private int current = 0;

	/**
	 * Zero-based cell whose preview is showing, or -1, so ACTION_MOVE redraws only when the finger
	 * crosses into another cell.
	 */
	private int mLastItem;

	private int mItemWidth;
	private int mItemHeight;

	private int mLargeWidth;
	private int mLargeHeight;

	private Context mContext;

	/**
	 * Set only through setStateShowKeyboard; the switch button uses it to choose between just
	 * showing the panel and hiding the keyboard first.
	 */
	private boolean isShowKeyboard = false;

	/**
	 * Only the context is kept here; none of the view fields or listeners are set.
	 */
	public BaseEmojiData(Context mContext, EditText inputComment) {
		this.mContext = mContext;
	}

	public BaseEmojiData(final Context mContext, EditText inputComment, ImageButton switchIB, RelativeLayout emoLayout, ViewPageSetScroll pager, CirclePageIndicator indicator, RelativeLayout rlLarge, ImageView ivLarge, TextView tvLarge) {
		super();
		this.mContext = mContext;
		this.inputComment = inputComment;
		this.switchIB = switchIB;
		this.emoLayout = emoLayout;
		this.pager = pager;
		this.indicator = indicator;
		this.rlLarge = rlLarge;
		this.ivLarge = ivLarge;
		this.tvLarge = tvLarge;
		this.rlLarge.setVisibility(View.GONE);
		// There are three cases. With the panel visible, it focuses the input, forces the keyboard
		// up and hides the panel. With the panel gone and isShowKeyboard false, it only shows the
		// panel. Otherwise it hides the keyboard through the input's window token before showing
		// the panel. The keyboard icon is used while the panel is up.
		switchIB.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				NBSEventTrace.onClickEvent(arg0);
				InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (BaseEmojiData.this.emoLayout.getVisibility() == View.VISIBLE) {
					// showSoftInput acts on the focused view, so focus is requested first.
					if (!BaseEmojiData.this.inputComment.isFocused()) {
						BaseEmojiData.this.inputComment.requestFocus();
					}
					imm.showSoftInput(BaseEmojiData.this.inputComment, InputMethodManager.SHOW_FORCED);
					BaseEmojiData.this.emoLayout.setVisibility(View.GONE);
					BaseEmojiData.this.switchIB.setImageResource(R.drawable.emoji_btn_switch_normal);
				} else if (BaseEmojiData.this.emoLayout.getVisibility() == View.GONE && !BaseEmojiData.this.isShowKeyboard) {
					BaseEmojiData.this.emoLayout.setVisibility(View.VISIBLE);
					BaseEmojiData.this.switchIB.setImageResource(R.drawable.emoji_btn_switch_keyboard);
				} else {
					imm.hideSoftInputFromWindow(BaseEmojiData.this.inputComment.getWindowToken(), 0);
					BaseEmojiData.this.emoLayout.setVisibility(View.VISIBLE);
					BaseEmojiData.this.switchIB.setImageResource(R.drawable.emoji_btn_switch_keyboard);
				}
			}

		});
	}

	public void initAll() {

		emojiOnItemClickListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The grid has no page index of its own, so the adapter is picked by the pager's
				// current page.
				current = pager.getCurrentItem();
				ChatEmoji emoji = (ChatEmoji) faceAdapters.get(current).getItem(position);
				if (emoji.getId() == R.drawable.face_del_icon) {
					int selectionStart = inputComment.getSelectionStart();
					String body = inputComment.getText().toString();
					if (selectionStart > 0) {
						// The substring runs to the end of the text, so it equals "]" only when
						// the caret sits right after a final "]". In that case everything from the
						// last "[" to the caret is removed: "hi[smile]" with the caret at 9
						// becomes "hi". Otherwise one character before the caret goes, and at
						// caret 0 nothing happens.
						String tempStr = body.substring(selectionStart - 1);
						if ("]".equals(tempStr)) {
							int start = body.lastIndexOf("[");
							int end = selectionStart;
							inputComment.getText().delete(start, end);
							return;
						}
						inputComment.getText().delete(selectionStart - 1, selectionStart);
					}
				}
				// Insertion is skipped for entries whose character is empty.
				if (!TextUtils.isEmpty(emoji.getCharacter())) {

					FaceConversionUtil.getInstace().addFace(mContext, emoji.getId(), emoji.getCharacter());
					int curPosition = inputComment.getSelectionStart();

					Editable edit = inputComment.getEditableText();

					// A caret of -1 (no selection) or at or past the end appends. Otherwise the
					// text is inserted at the caret, so caret 2 in "hello" gives "he", then the
					// emoji, then "llo".
					if (curPosition < 0 || curPosition >= edit.length()) {
						edit.append(emoji.getCharacter());
					} else {
						edit.insert(curPosition, emoji.getCharacter());
					}
				}
			}
		};
		emojiOnItemLongClickListener = new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
				current = pager.getCurrentItem();
				ChatEmoji emoji = (ChatEmoji) faceAdapters.get(current).getItem(position);
				// On the delete icon a long press deletes once, exactly as a tap does.
				if (emoji.getId() == R.drawable.face_del_icon) {
					int selectionStart = inputComment.getSelectionStart();
					String body = inputComment.getText().toString();
					if (selectionStart > 0) {
						String tempStr = body.substring(selectionStart - 1);
						if ("]".equals(tempStr)) {
							int start = body.lastIndexOf("[");
							int end = selectionStart;
							inputComment.getText().delete(start, end);
							return true;
						}
						inputComment.getText().delete(selectionStart - 1, selectionStart);
					}
				} else {
					// Starts preview mode. The flag lets the touch listener act, the cell is
					// recorded, and paging is frozen so that dragging does not flip pages. Fresh
					// params sized to the large preview are created before showLarge positions
					// them.
					mTouchLargeFlag = true;
					mLastItem = position;
					pager.setNoScroll(true);
					lp = new RelativeLayout.LayoutParams(mLargeWidth, mLargeHeight);
					showLarge(emoji, position);
					return true;
				}
				return true;
			}
		};
		// Returns false on every path, so the GridView still receives each event for its own click
		// and long-click handling; events matter here only between a long press and release.
		otl = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				NBSEventTrace.onTouchEvent(v, event);
				System.out.println("ontouch");
				if (mTouchLargeFlag) {
					System.out.println("ontouch1");
					int action = event.getAction();
					int currentTouchItem;
					switch (action) {
						case MotionEvent.ACTION_DOWN:
							break;
						case MotionEvent.ACTION_MOVE:
							// getItem is 1-based and uses 0 for no cell, so subtracting one gives
							// an adapter position or -1.
							currentTouchItem = getItem(event.getX(), event.getY()) - 1;
							System.out.println("currentTouchItem::::" + currentTouchItem + "   mLastItem:::" + mLastItem);
							if (mLastItem != currentTouchItem) {
								mLastItem = currentTouchItem;
								System.out.println("emojis.get(current).size():::" + emojis.get(current).size());
								// No cell, or an entry with id 0, hides the preview instead of
								// enlarging anything.
								if (currentTouchItem == -1 || emojis.get(current).get(currentTouchItem).getId() == 0) {
									rlLarge.setVisibility(View.GONE);
								} else {
									ChatEmoji emoji = (ChatEmoji) faceAdapters.get(current).getItem(currentTouchItem);
									showLarge(emoji, currentTouchItem);
								}
							}
							break;
						case MotionEvent.ACTION_UP:
							currentTouchItem = getItem(event.getX(), event.getY()) - 1;
							// The preview is hidden on release wherever the finger is, then the
							// emoji under it is inserted with the same caret rules as a tap.
							rlLarge.setVisibility(View.GONE);
							if (currentTouchItem != -1 && emojis.get(current).get(currentTouchItem).getId() != 0) {
								ChatEmoji emoji = (ChatEmoji) faceAdapters.get(current).getItem(currentTouchItem);
								if (!TextUtils.isEmpty(emoji.getCharacter())) {
									FaceConversionUtil.getInstace().addFace(mContext, emoji.getId(), emoji.getCharacter());
									int curPosition = inputComment.getSelectionStart();

									Editable edit = inputComment.getEditableText();

									if (curPosition < 0 || curPosition >= edit.length()) {
										edit.append(emoji.getCharacter());
									} else {
										edit.insert(curPosition, emoji.getCharacter());
									}
								}
							}
							// Ends preview mode and lets the pager scroll again.
							mTouchLargeFlag = false;
							pager.setNoScroll(false);
							break;
					}
				}
				return false;
			}
		};

		// Runs after the listeners are assigned, because initEmojiData hands them to each grid.
		initEmojiData();
	}


	public void initEmojiData() {
		// 获取页数
		emojis = FaceConversionUtil.getInstace().emojiLists;

		pageViews = new ArrayList<View>();

		faceAdapters = new ArrayList<EmojiAdapter>();
		// One inflated page per inner emoji list, with adapters and pages added in matching order.
		for (int i = 0; i < emojis.size(); i++) {
			View v = LayoutInflater.from(mContext).inflate(R.layout.ll_emoji_panel, null);
			GridView gv = (GridView) v.findViewById(R.id.gridview);
			EmojiAdapter adapter = new EmojiAdapter(mContext, emojis.get(i));
			gv.setAdapter(adapter);
			gv.setOnItemClickListener(emojiOnItemClickListener);
			gv.setOnItemLongClickListener(emojiOnItemLongClickListener);
			gv.setOnTouchListener(otl);
			faceAdapters.add(adapter);
			pageViews.add(v);
		}

		int width = AppConfig.getScreenWidth((Activity) mContext) - Utils.dip2px(mContext, 20);
		AppConfig.getScreenHeight((Activity) mContext);
		// Seven columns share the screen width less a 20 dp margin and 56 dp of spacing, using
		// integer division. If dip2px gives 60 and 168 on a 1080-pixel screen, mItemWidth = (1020
		// - 168) / 7 = 121.
		mItemWidth = (width - Utils.dip2px(mContext, 56)) / 7;
		mItemHeight = Utils.dip2px(mContext, 35);
		// The preview is 15 dp wider than a cell and 95 dp tall.
		mLargeWidth = mItemWidth + Utils.dip2px(mContext, 15);
		mLargeHeight = Utils.dip2px(mContext, 95);

		// 设置适配器
		pager.setAdapter(new ViewPagerAdapter(pageViews));
		// current is reset here; the click and long-click handlers refresh it from the pager's
		// current page.
		current = 0;
		// The indicator is bound only after the pager has its adapter.
		indicator.setViewPager(pager);
		indicator.setSnap(false);
		indicator.setExtraOffset(6.0f);
	}

	/**
	 * Hit-tests a point in grid coordinates against three rows of seven cells, each mItemWidth by
	 * mItemHeight, starting 10 dp from the left and 5 dp from the top. It returns a 1-based cell
	 * number in row-major order (row two starts at 8, row three at 15), or 0 when no branch
	 * matches. Bounds are strict, so a point exactly on an edge gives 0. With mItemWidth 121 and
	 * 10 dp as 30 px, x = 200 lies between 151 and 272, the second column.
	 */
	private int getItem(float x, float y) {
		int itemTag = 0;
		int flag1 = Utils.dip2px(mContext, 10);
		int flag2 = Utils.dip2px(mContext, 5);
		//第1行
		if (y > flag2 && y < mItemHeight + flag2) {

			//第一列
			if (x > Utils.dip2px(mContext, 10) && x < Utils.dip2px(mContext, 10) + mItemWidth) {
				itemTag = 1;
			}
			//第2列
			else if (x > mItemWidth + flag1 && x < mItemWidth * 2 + flag1) {
				itemTag = 2;
			} else if (x > mItemWidth * 2 + flag1 && x < mItemWidth * 3 + flag1) {
				itemTag = 3;
			} else if (x > mItemWidth * 3 + flag1 && x < mItemWidth * 4 + flag1) {
				itemTag = 4;
			} else if (x > mItemWidth * 4 + flag1 && x < mItemWidth * 5 + flag1) {
				itemTag = 5;
			} else if (x > mItemWidth * 5 + flag1 && x < mItemWidth * 6 + flag1) {
				itemTag = 6;
			} else if (x > mItemWidth * 6 + flag1 && x < mItemWidth * 7 + flag1) {
				itemTag = 7;
			}
		}
		if (y > mItemHeight + flag2 && y < mItemHeight * 2 + flag2) {
			if (x > Utils.dip2px(mContext, 10) && x < Utils.dip2px(mContext, 10) + mItemWidth) {
				itemTag = 8;
			} else if (x > mItemWidth + flag1 && x < mItemWidth * 2 + flag1) {
				itemTag = 9;
			} else if (x > mItemWidth * 2 + flag1 && x < mItemWidth * 3 + flag1) {
				itemTag = 10;
			} else if (x > mItemWidth * 3 + flag1 && x < mItemWidth * 4 + flag1) {
				itemTag = 11;
			} else if (x > mItemWidth * 4 + flag1 && x < mItemWidth * 5 + flag1) {
				itemTag = 12;
			} else if (x > mItemWidth * 5 + flag1 && x < mItemWidth * 6 + flag1) {
				itemTag = 13;
			} else if (x > mItemWidth * 6 + flag1 && x < mItemWidth * 7 + flag1) {
				itemTag = 14;
			}
		}
		if (y > mItemHeight * 2 + flag2 && y < mItemHeight * 3 + flag2) {
			if (x > Utils.dip2px(mContext, 10) && x < Utils.dip2px(mContext, 10) + mItemWidth) {
				itemTag = 15;
			} else if (x > mItemWidth + flag1 && x < mItemWidth * 2 + flag1) {
				itemTag = 16;
			} else if (x > mItemWidth * 2 + flag1 && x < mItemWidth * 3 + flag1) {
				itemTag = 17;
			} else if (x > mItemWidth * 3 + flag1 && x < mItemWidth * 4 + flag1) {
				itemTag = 18;
			} else if (x > mItemWidth * 4 + flag1 && x < mItemWidth * 5 + flag1) {
				itemTag = 19;
			} else if (x > mItemWidth * 5 + flag1 && x < mItemWidth * 6 + flag1) {
				itemTag = 20;
			} else if (x > mItemWidth * 6 + flag1 && x < mItemWidth * 7 + flag1) {
			}
		}
		return itemTag;
	}

	private void showLarge(ChatEmoji emoji, int position) {
		ivLarge.setImageResource(emoji.getId());
		String imgStr = emoji.getCharacter();
		// Keeps the text between the first "[" and the first "]", so the character must contain a
		// bracketed name.
		imgStr = imgStr.substring(imgStr.indexOf("[") + 1, imgStr.indexOf("]"));
		tvLarge.setText(imgStr);
		// Left margin is (mItemWidth + 5 dp) * column + 5 dp and top margin is mItemHeight * row,
		// with column = position % 7 and row = position / 7; position 9 is column 2, row 1.
		lp.setMargins((mItemWidth + Utils.dip2px(mContext, 5)) * (position % 7) + Utils.dip2px(mContext, 5), Utils.dip2px(mContext, 0) + mItemHeight * (position / 7), 0, 0);
		rlLarge.setLayoutParams(lp);
		rlLarge.setVisibility(View.VISIBLE);
	}

	/**
	 * Callers must keep this in step with the keyboard's real state; it only changes which branch
	 * the switch button takes.
	 */
	public void setStateShowKeyboard(boolean isShowKeyboard) {
		this.isShowKeyboard = isShowKeyboard;

	}
}
