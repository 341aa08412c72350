/*
 * Version data: version string, int upgrade value, URL, device, feature list and time text.
 */
package com.synerel.vszd.data.model;

import java.util.ArrayList;

public class VersionModel  {
	public String			version;
	public int				upgrade;
	public String			url;
    public String			device;

    public ArrayList<String> features;
    public String			time;
}
