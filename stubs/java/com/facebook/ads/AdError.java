/*
 * Plain stand-in for the Facebook Audience Network SDK, which no package registry serves. It only
 * lets the app's code compile and run: AdError carries an error code and message for
 * InterstitialAdListener.onError. The stand-in never reports errors itself.
 */
package com.facebook.ads;

public class AdError {

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
