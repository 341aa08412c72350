/*
 * Holds arbitrary string key-value data in a single map field.
 */
package com.synerel.vszd.data.model;

import java.io.Serializable;
import java.util.Map;

public class WishGoods implements Serializable {
	public Map<String, String> data;
}
