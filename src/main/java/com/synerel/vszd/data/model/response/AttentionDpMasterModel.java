/*
 * Response holder that pairs a follow count with the list of followed coordinator entries.
 */
package com.synerel.vszd.data.model.response;

import com.synerel.vszd.data.model.CoordinatorInfo;

import java.util.ArrayList;

public class AttentionDpMasterModel {

	public int followCount;
	public ArrayList<CoordinatorInfo> userFollowList;
}
