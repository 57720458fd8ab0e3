/*
 * Plain stand-in for the Facebook Audience Network SDK, which no package registry serves. It only
 * lets the app's code compile and run: Ad is the marker type passed to listener callbacks.
 */
package com.facebook.ads;

public interface Ad {
}
