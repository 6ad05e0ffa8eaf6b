// Stand-in for the ads service's AdRequest (com.google.android.gms.ads), which is not rebuilt here:
// only the members the app calls, so that its screens run.
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
