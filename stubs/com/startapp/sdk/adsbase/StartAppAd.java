// Stand-in for the StartApp ad SDK, which no registry serves: no ad is ever ready and every load
// reports failure, so the app's ad flow always falls through to its "no ad" branch.
package com.startapp.sdk.adsbase;

import android.content.Context;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public boolean isReady() {
        return false;
    }

    public void loadAd(AdEventListener listener) {
        listener.onFailedToReceiveAd(null);
    }

    public boolean showAd(AdDisplayListener listener) {
        listener.adNotDisplayed(null);
        return false;
    }
}
