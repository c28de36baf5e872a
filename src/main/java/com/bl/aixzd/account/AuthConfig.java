package com.bl.aixzd.account;

/**
 * Whether this app's channel gets the human customer service directly: the channels the server's
 * config lists (as the contact page offers it).
 */
public class AuthConfig {

    private static final AuthConfig instance = new AuthConfig();

    public static AuthConfig getInstance() {
        return instance;
    }

    public boolean checkAuth() {
        return AppConfig.getInstance().getPackageNames().contains(com.bl.aixzd.AppConfig.channel);
    }
}
