/*
 * Fills one grid page of emoji cells. getView reuses the recycled cell when one is given,
 * otherwise inflates adapter_emoji_item, and then sets iv_face from the cell's drawable id. The
 * list is held by reference, not copied.
 */
package com.synerel.vszd.ui.comment.emoji;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.synerel.vszd.R;

import java.util.List;

/**
 * Grid adapter of one emoji page; filler cells (id 0) stay blank.
 */
public class EmojiAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<ChatEmoji> data;

	public EmojiAdapter(Context context, List<ChatEmoji> data) {
		this.inflater = LayoutInflater.from(context);
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with a null parent drops the item layout's own layout parameters; the grid
			// supplies default ones.
			convertView = inflater.inflate(R.layout.adapter_emoji_item, null);
		}
		ImageView face = (ImageView) convertView.findViewById(R.id.iv_face);
		ChatEmoji emoji = data.get(position);
		// The drawable must be cleared for filler cells because convertView may be a recycled cell
		// still showing an earlier emoji.
		if (emoji.getId() == 0) {
			face.setImageDrawable(null);
		} else {
			face.setImageResource(emoji.getId());
		}
		return convertView;
	}
}
