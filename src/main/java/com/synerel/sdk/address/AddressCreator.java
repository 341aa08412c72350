/*
 * Holds one static AddressCreator and exposes its manager, controller and flow through static
 * getters and setters that delegate to the inherited SDKBaseCreator methods. The setters hand
 * custom instances to the base class, and the three create-default overrides each return a new
 * instance of the stock type.
 */
package com.synerel.sdk.address;

import com.synerel.sdk.address.control.AddressController;
import com.synerel.sdk.address.control.AddressFlow;
import com.synerel.sdk.address.control.AddressManager;
import com.synerel.sdk.custom.SDKBaseCreator;

public class AddressCreator extends
        SDKBaseCreator<AddressManager, AddressController, AddressFlow> {
    /**
     * Created when the class loads; every static method here goes through this single instance.
     */
    private static AddressCreator sInstance = new AddressCreator();

    public static final AddressManager getAddressManager() {
        return sInstance.getManager();
    }

    public static void setAddressManager(AddressManager addressManager) {
        sInstance.setCustomManager(addressManager);
    }

    public static final AddressController getAddressController() {
        return sInstance.getController();
    }

    public static void setAddressController(AddressController addressController) {
        sInstance.setCustomController(addressController);
    }

    public static final AddressFlow getAddressFlow() {
        return sInstance.getFlow();
    }

    public static void setAddressFlow(AddressFlow addressFlow) {
        sInstance.setCustomFlow(addressFlow);
    }

    @Override
    protected AddressManager createDefaultManager() {
        // The lock on AddressCreator.class covers only the constructor call, and each call still
        // returns a new object.
        synchronized (AddressCreator.class) {
            return new AddressManager();
        }
    }

    @Override
    protected AddressController createDefaultController() {
        synchronized (AddressCreator.class) {
            return new AddressController();
        }
    }

    @Override
    protected AddressFlow createDefaultFlow() {
        synchronized (AddressCreator.class) {
            return new AddressFlow();
        }

    }
}
