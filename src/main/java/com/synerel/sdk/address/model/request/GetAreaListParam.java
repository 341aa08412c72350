/*
 * Request parameters carrying one area id, which starts as the string "0".
 */
package com.synerel.sdk.address.model.request;

import com.synerel.sdk.api.BaseParam;

public class GetAreaListParam extends BaseParam {

    public String areaid = "0";
}
