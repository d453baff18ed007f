// Stand-in for the drama SDK's host/device info holder (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.core;

import com.bytedance.sdk.djx.IDJXPrivacyController;

public final class DevInfo {
    /** The site id the SDK was given; this stand-in is given none. */
    public static String sSiteId = "";

    private static final IDJXPrivacyController DEFAULT_CONTROLLER = new IDJXPrivacyController() {
    };
    private static volatile IDJXPrivacyController sPrivacyController;

    private DevInfo() {
    }

    public static void setPrivacyController(IDJXPrivacyController controller) {
        sPrivacyController = controller;
    }

    /** The host's controller, or one that answers "not teenager mode" when the host gave none. */
    public static IDJXPrivacyController getPrivacyController() {
        IDJXPrivacyController controller = sPrivacyController;
        return controller != null ? controller : DEFAULT_CONTROLLER;
    }
}
