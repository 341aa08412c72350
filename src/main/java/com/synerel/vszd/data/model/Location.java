/*
 * Integer x and y pair, both zero until assigned.
 */
package com.synerel.vszd.data.model;

public class Location{
    public int x;
    public int y;
}
