/*
 * An error string plus two long values, elapse and time.
 */
package com.synerel.vszd.data.model;

public class MetaInfo {
    public String error;
    public long elapse;
    public long time;
}
