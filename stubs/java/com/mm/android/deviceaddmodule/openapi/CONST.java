package com.mm.android.deviceaddmodule.openapi;

/** Stand-in for the Lechange device-add module's open-API settings (the module is not served): placeholders, no real account. */
public final class CONST {

    public static final String HOST = "openapi.lechange.example:443";
    public static final String APPID = "YOUR_LECHANGE_APPID";
    public static final String SECRET = "YOUR_LECHANGE_SECRET";

    private CONST() {
    }
}
