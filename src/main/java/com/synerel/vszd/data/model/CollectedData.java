/*
 * Holds a count and a list of collected articles; nothing ties count to the list size.
 */
package com.synerel.vszd.data.model;

import java.util.ArrayList;

public class CollectedData {
	public int count;

	public ArrayList<CollectedInformationModel> article_list;

}
