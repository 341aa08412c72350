package com.synerel.vszd.ui.comment.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.synerel.vszd.R;
import com.synerel.vszd.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's emoji set: text codes like "[微笑]" and their drawables, paged for the emoji panel,
 * and the conversion of codes inside a text into image spans.
 */
public class FaceConversionUtil {
	/** Emoji cells per page; the panel is 3 rows of 7, the last cell being the delete key. */
	private static final int PAGE_SIZE = 20;

	/**
	 * FACE_IDS and FACE_CODES are parallel: index i pairs a drawable with its code, so both need
	 * the same length and order.
	 */
	private static final int[] FACE_IDS = { R.drawable.emoji_daku, R.drawable.emoji_ganga,
			R.drawable.emoji_han, R.drawable.emoji_jingya, R.drawable.emoji_kelian,
			R.drawable.emoji_kewang, R.drawable.emoji_koubizi, R.drawable.emoji_ku,
			R.drawable.emoji_maijiuduo, R.drawable.emoji_maimaimai, R.drawable.emoji_qinqin,
			R.drawable.emoji_shengqi, R.drawable.emoji_touxiao, R.drawable.emoji_weixiao,
			R.drawable.emoji_xia, R.drawable.emoji_xiangku, R.drawable.emoji_yiwen,
			R.drawable.emoji_zan };
	private static final String[] FACE_CODES = { "[大哭]", "[尴尬]", "[汗]", "[惊讶]", "[可怜]",
			"[渴望]", "[抠鼻子]", "[酷]", "[买就剁]", "[买买买]", "[亲亲]", "[生气]", "[偷笑]", "[微笑]",
			"[吓]", "[想哭]", "[疑问]", "[赞]" };

	private static FaceConversionUtil mFaceConversionUtil;

	/** code → drawable id */
	private Map<String, Integer> emojiMap = new HashMap<String, Integer>();

	/** Panel pages, each PAGE_SIZE cells padded with fillers plus the delete cell. */
	public List<List<ChatEmoji>> emojiLists = new ArrayList<List<ChatEmoji>>();

	private FaceConversionUtil() {
		List<ChatEmoji> page = null;
		for (int i = 0; i < FACE_IDS.length; i++) {
			emojiMap.put(FACE_CODES[i], FACE_IDS[i]);
			// A new page starts every PAGE_SIZE emojis; the 18 emojis here fit on one page.
			if (i % PAGE_SIZE == 0) {
				page = new ArrayList<ChatEmoji>();
				emojiLists.add(page);
			}
			page.add(new ChatEmoji(FACE_IDS[i], FACE_CODES[i]));
		}
		for (List<ChatEmoji> p : emojiLists) {
			// Each page is padded to 20 cells, and the delete key becomes cell 21: here 18 emojis,
			// 2 fillers, 1 delete.
			while (p.size() < PAGE_SIZE) {
				p.add(new ChatEmoji(0, ""));
			}
			p.add(new ChatEmoji(R.drawable.face_del_icon, ""));
		}
	}

	public static FaceConversionUtil getInstace() {
		if (mFaceConversionUtil == null) {
			mFaceConversionUtil = new FaceConversionUtil();
		}
		return mFaceConversionUtil;
	}

	/**
	 * Returns the code as text showing the emoji image.
	 */
	public SpannableString addFace(Context context, int imgId, String spannableString) {
		SpannableString spannable = new SpannableString(spannableString);
		// One image span covers the whole string, 20 dp square.
		spannable.setSpan(new ImageSpan(getFace(context, imgId, Utils.dip2px(context, 20))), 0,
				spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}

	public SpannableString getExpressionString(Context context, String str) {
		return getExpressionString(context, str, Utils.dip2px(context, 20));
	}

	/**
	 * Replaces each known code in str by its image, size pixels square; unknown codes stay text.
	 */
	public SpannableString getExpressionString(Context context, String str, int size) {
		SpannableString spannable = new SpannableString(str);
		// Matches a bracketed code with no brackets inside; in "[[微笑]" only "[微笑]" matches.
		Matcher matcher = Pattern.compile("\\[[^\\[\\]]+\\]").matcher(str);
		while (matcher.find()) {
			Integer id = emojiMap.get(matcher.group());
			if (id != null) {
				spannable.setSpan(new ImageSpan(getFace(context, id, size)), matcher.start(),
						matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}

	private Drawable getFace(Context context, int id, int size) {
		// ImageSpan takes its size from the drawable bounds, so they are set on every call.
		Drawable drawable = context.getResources().getDrawable(id);
		drawable.setBounds(0, 0, size, size);
		return drawable;
	}
}
