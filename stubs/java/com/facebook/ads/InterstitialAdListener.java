/*
 * Plain stand-in for the Facebook Audience Network SDK, which no package registry serves. It only
 * lets the app's code compile and run: the callbacks an InterstitialAd reports to.
 */
package com.facebook.ads;

public interface InterstitialAdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
