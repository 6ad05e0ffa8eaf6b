// Stand-in for the ads service's banner view (com.google.android.gms.ads.AdView): an empty view
// that layouts can inflate. No ad is ever loaded or shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
