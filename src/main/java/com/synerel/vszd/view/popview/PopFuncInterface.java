/*
 * The pop contract: slide up, slide down, and report whether the view is currently up.
 */
package com.synerel.vszd.view.popview;

public interface PopFuncInterface {
	public void popUp();
	public void popDown();
	public boolean isPopUp();
}
