/*
 * Three unread counters, all ints starting at zero.
 */
package com.synerel.vszd.data.model;

import java.io.Serializable;

public class UnreadCountModel implements Serializable {
    public int wishGoods = 0;
    public int replyComments = 0;
    public int like = 0;
}
