package com.brilezo.lib.models;

/**
 * One promoted app as the app-list API returns it. Gson fills the fields by their JSON names.
 */
public class Application {

    private String appName;
    private String appUrl;
    private String icon;
    private String banner;
    private String description;

    public String getAppName() {
        return appName;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getIcon() {
        return icon;
    }

    public String getBanner() {
        return banner;
    }

    public String getDescription() {
        return description;
    }
}
