/*
 * Holds static helpers for request parameters, including scaling a tag's x position to the device
 * screen width.
 */
package com.synerel.vszd.data.common;

import android.app.Activity;

import com.synerel.vszd.common.AppConfig;

import java.util.TreeMap;

public class ParamsUtils {

  public static String getSign(TreeMap<String, String> params) {

    return null;
  }

  public static int getTagX(Activity context, int handleX, int screenBaseWidth) {
    /**
     * Area for switches tag button x coor in ImageView
     */
    int retX = 0;
    // Multiplying before dividing keeps precision: handleX 300, screen 1080, base 750 gives 432.
    retX = handleX * AppConfig.getInstance().getScreenWidth(context) / screenBaseWidth;
    return retX;
  }
}
