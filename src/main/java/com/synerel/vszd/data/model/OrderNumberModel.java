/*
 * Shipping, total and pending-payment order counts, each held as a string.
 */
package com.synerel.vszd.data.model;

import java.io.Serializable;

public class OrderNumberModel implements Serializable {
    public String shippingCount;
    public String allCount;
    public String pendingPayCount;
}
