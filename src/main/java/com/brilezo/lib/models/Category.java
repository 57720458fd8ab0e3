package com.brilezo.lib.models;

/**
 * A category id for the app-list call and the name shown for it.
 */
public class Category {

    private String appCatId;
    private String categoryName;

    public Category(String appCatId, String categoryName) {
        this.appCatId = appCatId;
        this.categoryName = categoryName;
    }

    public String getAppCatId() {
        return appCatId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
