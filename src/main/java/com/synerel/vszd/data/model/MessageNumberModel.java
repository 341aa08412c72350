/*
 * Reply-comment and wish-goods counts, kept as strings rather than numbers.
 */
package com.synerel.vszd.data.model;

import java.io.Serializable;

public class MessageNumberModel implements Serializable {
	public String	replyComments;
	public String	wishGoods;
}
