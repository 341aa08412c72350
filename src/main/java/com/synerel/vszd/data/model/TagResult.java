/*
 * Begin and end index pair, both ints defaulting to 0.
 */
package com.synerel.vszd.data.model;

public class TagResult {
	public int	beginIndex;
	public int	endIndex;
}
