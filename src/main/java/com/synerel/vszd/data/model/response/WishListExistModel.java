/*
 * Serializable wrapper around one string-to-string map named data.
 */
package com.synerel.vszd.data.model.response;

import java.io.Serializable;
import java.util.Map;

public class WishListExistModel implements Serializable {

	public Map<String, String> data;

}
