/*
 * Gives static access to one shared creator, which supplies the advertise module's manager,
 * controller and flow objects. Each setter passes a replacement object to the base class through
 * its custom-manager, custom-controller or custom-flow hook. Each getter returns whatever the base
 * class hands back. The three create methods build the default objects for the base class.
 */
package com.synerel.sdk.advertise;

import com.synerel.sdk.advertise.control.AdvertiseController;
import com.synerel.sdk.advertise.control.AdvertiseFlow;
import com.synerel.sdk.advertise.control.AdvertiseManager;
import com.synerel.sdk.advertise.control.IAdvertiseFlow;
import com.synerel.sdk.custom.SDKBaseCreator;

public final class AdvertiseCreator extends SDKBaseCreator<AdvertiseManager, AdvertiseController, AdvertiseFlow> {
    /**
     * Created eagerly when the class loads, so every static setter and getter works on this same
     * instance.
     */
    private static AdvertiseCreator sInstance = new AdvertiseCreator();
    
    @Override
    protected AdvertiseManager createDefaultManager() {
        // Each default factory locks on the class object, so default creation is serialized with
        // the other two factories.
        synchronized (AdvertiseCreator.class) {
            return new AdvertiseManager();
        }
    }

    @Override
    protected AdvertiseController createDefaultController() {
        synchronized (AdvertiseCreator.class) {
            return new AdvertiseController();
        }
    }    
    
    @Override
    protected AdvertiseFlow createDefaultFlow() {
        synchronized (AdvertiseCreator.class) {
            return new AdvertiseFlow();
        }
    }

	public static void setAdevertiseManager(AdvertiseManager _adevertiseManager){
	    sInstance.setCustomManager(_adevertiseManager);
	}
		
	public static AdvertiseManager getAdevertiseManager() {
	    return sInstance.getManager();
	}
		
	public static void setAdevertiseController(AdvertiseController _adevertiseController){
	    sInstance.setCustomController(_adevertiseController);
	}
		
	public static AdvertiseController getAdevertiseController() {
	    return sInstance.getController();
	}
		
	public static void setAdevertiseFlow(AdvertiseFlow _adevertiseFlow){
	    sInstance.setCustomFlow(_adevertiseFlow);
	}
		
	/**
	 * Returns the flow through its interface type, even though the setter takes the concrete
	 * AdvertiseFlow class.
	 */
	public static IAdvertiseFlow getAdevertiseFlow() {
	    return sInstance.getFlow();
	}
	
}
