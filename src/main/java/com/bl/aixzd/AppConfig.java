package com.bl.aixzd;

/**
 * App-wide values set at start and by the profile screens.
 */
public class AppConfig {

    /** The app channel (Utils.getAppChannel()); never null. */
    public static String channel = "";

    /** The device's oaid, once one has been obtained. */
    public static String oaid;

    /** True while the current user is banned. */
    public static boolean banned;
}
