package com.brilezo.lib.models;

import java.util.List;

/**
 * Response of the app-list call: a status string and the apps of the requested category.
 */
public class ApplicationList {

    private String status;
    private List<Application> result;

    public String getStatus() {
        return status;
    }

    public List<Application> getResult() {
        return result;
    }
}
