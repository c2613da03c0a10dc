/*
 * Holds build-time constants; AppContext copies DEBUG into its debug flag at startup, which then
 * switches logging and library debug output off when false.
 */
package com.nortetra.platform;

public final class AppConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.nortetra.platform";
    public static final String BUILD_TYPE = "releaseFinal";
    public static final String FLAVOR = "qylc005";
    public static final int VERSION_CODE = 19;
    public static final String VERSION_NAME = "1.9";
    public static final String BASE_URL = "beta.mapi.lendco.example/";
	public static final boolean LOG_ENABLED = true;
}
