/*
 * A comment count alongside a list of comments; the two are set independently.
 */
package com.synerel.vszd.data.model;

import java.util.List;

public class CommentGroupModel {
	public int count;
	public List<CommentModel> commentList;
}
