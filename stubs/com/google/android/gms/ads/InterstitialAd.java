// Stand-in for the ads service's InterstitialAd (com.google.android.gms.ads): an ad never loads,
// so isLoaded() is always false and the app never reaches show().
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
