/*
 * A long tagId with its display name.
 */
package com.synerel.vszd.data.model;

public class TagModel {
	public long		tagId;
	public String	tagName;
}
