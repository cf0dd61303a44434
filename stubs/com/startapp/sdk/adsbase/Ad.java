// Stand-in for the StartApp ad SDK (see StartAppAd): the ad handed to its listeners.
package com.startapp.sdk.adsbase;

public class Ad {
}
