/*
 * Contract for an indicator bound to a ViewFlow, receiving the flow, its scroll offsets and switch
 * events.
 */
package com.synerel.sdk.advertise.ui;

public interface FlowIndicator extends ViewFlow.ViewSwitchListener {
	/**set ViewFlow*/
	public abstract void setViewFlow(ViewFlow view);

	/**set ViewFlow scrollposition*/
	public abstract void onScrolled(int h, int v, int oldh, int oldv);

}
