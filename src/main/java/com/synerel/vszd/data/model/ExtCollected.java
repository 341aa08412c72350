/*
 * Extra data attached to collected articles, carrying only a description string.
 */
package com.synerel.vszd.data.model;

public class ExtCollected {
	public String desc;			//描述
}
