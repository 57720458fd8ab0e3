package com.brilezo.lib.models;

/**
 * Response of the install-count call: a status string and a message.
 */
public class AppCount {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
